/*
 * Exercises the user screen against the test server. It covers logging in through LoginActivity
 * and passing its result back, opening history, uploads and prizes, logging out after a confirm
 * dialog, and the toast for an unknown id. Login state is read from the visibility of user_guest
 * and user_arrow. storeUser writes the user_info preferences the screen loads, so a test can start
 * logged in without the login screen. open and tap idle after acting, so server calls finish
 * before assertions.
 */
package com.draroren.ccflowing.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.TestSupport;
import com.draroren.ccflowing.net.NetHelper;

import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

	private UserActivity activity;

	/**
	 * Each test gets the server and inline tasks before it runs.
	 */
	@Before
	public void startServer() throws Exception {
		TestSupport.server();
		TestSupport.runTasksInline();
	}

	private void open() {
		activity = Robolectric.buildActivity(UserActivity.class).setup().get();
		TestSupport.idle();
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
		TestSupport.idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Logged in means user_guest shown and user_arrow gone; logged out is the reverse.
	 */
	private void assertLoggedIn(boolean in) {
		assertEquals(in ? View.VISIBLE : View.GONE, activity.findViewById(R.id.user_guest).getVisibility());
		assertEquals(in ? View.GONE : View.VISIBLE, activity.findViewById(R.id.user_arrow).getVisibility());
	}

	/**
	 * commit writes synchronously, so the screen opened next already reads the stored user.
	 */
	private static void storeUser(String id) {
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
				.putString("user_name", "stored").putString("user_id", id).commit();
	}

	@Test
	public void loginRowLogsInAndReturnsToTheUsersBestsAndRanks() throws Exception {
		String name = "user" + System.nanoTime();
		// A new user with a score of 4321 posted now makes 4321 the day's best that the screen is
		// expected to show.
		String id = TestSupport.newUser(name, "secret").getString("id");
		NetHelper.post("https://game.example/index.php?s=/Jmobile/GameRank/addRank", Arrays.asList(
				new BasicNameValuePair("userID", id), new BasicNameValuePair("rank_money", "4321"),
				new BasicNameValuePair("rank_time", String.valueOf(System.currentTimeMillis() / 1000))));
		open();
		assertLoggedIn(false);

		tap(R.id.user_login);
		// Login is started for a result, so its outcome must be handed back to this screen.
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
		// Login is built from the exact intent the user screen started.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
		TestSupport.idle();
		((EditText) login.findViewById(R.id.et_account)).setText(name);
		((EditText) login.findViewById(R.id.et_password)).setText("secret");
		login.findViewById(R.id.login_image).performClick();
		TestSupport.idle();
		// Forwards login's result code and intent to the user screen, as the framework would on
		// return.
		shadowOf(activity).receiveResult(started.intent, shadowOf(login).getResultCode(),
				shadowOf(login).getResultIntent());
		TestSupport.idle();

		assertLoggedIn(true);
		assertEquals(name, text(R.id.user_account));
		// The day's best, then the day's, week's and month's ranks.
		assertEquals("4321", text(R.id.user_name));
		// Each of the three ranks must be nonzero, since the user has a score today.
		for (int rank : new int[] {R.id.user_diamond, R.id.user_all_gold, R.id.user_gold}) {
			assertNotEquals(0, Integer.parseInt(text(rank)));
		}
	}

	@Test
	public void historyUploadsAndPrizesOpen() {
		open();
		int[] entries = {R.id.user_history, R.id.user_post, R.id.user_award};
		Class<?>[] screens = {HistoryActivity.class, MyPostActivity.class, MyAwardActivity.class};
		// Each entry row, in order, must open its matching screen.
		for (int i = 0; i < entries.length; i++) {
			tap(entries[i]);
			assertEquals(screens[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void logoutAsksThenClearsTheUser() throws Exception {
		JSONObject account = TestSupport.newUser("user" + System.nanoTime(), "secret");
		storeUser(account.getString("id"));
		open();
		assertLoggedIn(true);

		tap(R.id.user_exit);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Logout first asks for confirmation in an alert dialog; the positive button confirms.
		assertEquals("确定退出吗？", shadowOf(dialog).getMessage().toString());
		View confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, confirm.getVisibility());
		confirm.performClick();
		TestSupport.idle();
		// After confirming, the loaded user has an empty id and the guest layout returns.
		assertEquals("", activity.loadUser().getUserId());
		assertLoggedIn(false);
	}

	@Test
	public void ranksOfAnUnknownUserShowTheServersReason() {
		// Id 0 is expected to be unknown to the server: its reason shows as a toast, and user_name
		// stays empty.
		storeUser("0");
		open();
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(R.id.user_name));
	}
}
