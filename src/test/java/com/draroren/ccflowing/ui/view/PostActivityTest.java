/*
 * Tests the screen opened after a game ends, which shows the score, total and screenshot and
 * offers upload, share and restart. setUp starts the test server and runs tasks inline before each
 * test. openPost writes a blue 40x30 JPEG to ccflowing/shot.jh and opens PostActivity with the
 * extras the game passes; the first test instead plays a game to its end to get the game's own
 * intent. The other tests log in through TestSupport.logIn and check toasts, button states, the
 * ranking list and the stored diamond count.
 */
package com.draroren.ccflowing.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.TestSupport;
import com.draroren.ccflowing.bean.DetailBean;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		TestSupport.runTasksInline();
	}

	/** The post screen as the game opens it, with a screenshot file in place. */
	private static PostActivity openPost(int cash, int debt, int deposit) throws Exception {
		// Only the screenshot's file name travels in the intent, so the file must already exist
		// under the ccflowing folder when the screen opens.
		File dir = new File(Environment.getExternalStorageDirectory(), "ccflowing");
		dir.mkdirs();
		Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(new File(dir, "shot.jh"))) {
			shot.compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		// These extra keys are the ones the first test reads back from the game's intent, so both
		// paths feed the screen the same fields.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class)
				.putExtra("fileName", "shot.jh").putExtra("health", 90).putExtra("cash", cash)
				.putExtra("debt", debt).putExtra("depositMoney", deposit).putExtra("days", 40)
				.putExtra("info", "record");
		return Robolectric.buildActivity(PostActivity.class, intent).setup().get();
	}

	@Test
	public void submittingFromGameOverSavesScreenshotAndOpensPost() throws Exception {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// The first day is shown at start; each tap on the next place ends a day, 39 of them.
		for (int day = 0; day < 39; day++) {
			// The first day is shown at start and 39 taps add the rest, for 40 days in all, the
			// same as the days extra in openPost; the game-over dialog appears after the last day.
			game.findViewById(R.id.next_place).performClick();
		}
		Dialog gameOver = ShadowDialog.getLatestDialog();
		// The dialog's cancel button is the one that leads to the post screen.
		gameOver.findViewById(R.id.cancel_button).performClick();
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(PostActivity.class.getName(), intent.getComponent().getClassName());
		File shot = new File(Environment.getExternalStorageDirectory(), "ccflowing/" + intent.getStringExtra("fileName"));
		// A non-empty file shows the screenshot was written before PostActivity was started.
		assertTrue(shot.length() > 0);

		PostActivity post = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
		assertEquals(String.valueOf(intent.getIntExtra("health", -1)),
				((TextView) post.findViewById(R.id.text_score)).getText().toString());
		// The total is cash plus debt plus deposit, with debt passed as a signed value.
		int total = intent.getIntExtra("cash", 0) + intent.getIntExtra("debt", 0) + intent.getIntExtra("depositMoney", 0);
		assertEquals(String.valueOf(total), ((TextView) post.findViewById(R.id.text_total)).getText().toString());
		assertNotNull(((ImageView) post.findViewById(R.id.image_picture)).getDrawable());
		// No user is logged in: each button opens login.
		for (int id : new int[] {R.id.button_upload, R.id.button_share, R.id.button_reset}) {
			// Each click's intent is consumed by getNextStartedActivity, so each pass checks only
			// the screen that button started.
			post.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(),
					shadowOf(post).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void uploadPostsTheScoreOnceAndTheRankingListsIt() throws Exception {
		JSONObject user = TestSupport.logIn();
		// With these amounts the total is 123456 + (-5000) + 1000 = 119456, the money value that
		// the ranking check below looks for.
		PostActivity post = openPost(123456, -5000, 1000);
		post.findViewById(R.id.button_upload).performClick();
		TestSupport.idle();
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// After a successful upload the button is disabled, and a further click gives a notice
		// toast rather than a second upload.
		assertFalse(post.findViewById(R.id.button_upload).isEnabled());
		post.findViewById(R.id.button_upload).performClick();
		assertEquals("信息已经上传，现在还可以进行分享哦！", ShadowToast.getTextOfLatestToast());

		TopListActivity top = Robolectric.buildActivity(TopListActivity.class).setup().get();
		TestSupport.idle();
		boolean listed = false;
		// rankList holds DetailBean rows; listed is ORed over all of them, so a single matching
		// row is enough.
		for (Object row : top.rankList) {
			DetailBean bean = (DetailBean) row;
			listed |= user.getString("username").equals(bean.getRankName()) && "119456".equals(bean.getRankMoney());
		}
		assertTrue(listed);
	}

	@Test
	public void uploadRefusedByTheServerCanBeTriedAgain() throws Exception {
		// The server does not know the id "unknown" and refuses the upload, so the button stays
		// enabled and uploaded stays false, letting the user try again.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
				.putString("user_id", "unknown").commit();
		PostActivity post = openPost(100, 0, 0);
		post.findViewById(R.id.button_upload).performClick();
		TestSupport.idle();
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		assertTrue(post.findViewById(R.id.button_upload).isEnabled());
		assertFalse(post.uploaded);
	}

	@Test
	public void shareEarnsTheRewardAndStoresTheDiamonds() throws Exception {
		JSONObject user = TestSupport.logIn();
		PostActivity post = openPost(100, 0, 0);
		post.findViewById(R.id.button_share).performClick();
		TestSupport.idle();
		// One share earns one diamond on top of the count the server returned at login; loadUser
		// reads the stored user.
		assertEquals(Integer.parseInt(user.getString("diamond")) + 1, post.loadUser().getDiamond());
	}

	@Test
	public void restartAsksThenClosesThePostScreen() throws Exception {
		TestSupport.logIn();
		PostActivity post = openPost(100, 0, 0);
		post.findViewById(R.id.button_reset).performClick();
		// The negative button keeps the screen open; the positive button below closes it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.idle();
		assertFalse(post.isFinishing());
		post.findViewById(R.id.button_reset).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		assertTrue(post.isFinishing());
	}
}
