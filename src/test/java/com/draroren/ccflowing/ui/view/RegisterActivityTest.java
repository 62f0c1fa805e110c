/*
 * Tests registration: a phone number, a verification code, then a user name and password. Before
 * each test the test server is started and kept, because submitCode(null) asks it through
 * codeFor(activity.appKey) for the code it issued to this screen. Each tap is followed by
 * TestSupport.idle(), so the server's reply and any toast or dialog are in place before the next
 * check. register() uses a name built from System.nanoTime(), so a run never collides with names
 * registered earlier.
 */
package com.draroren.ccflowing.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	/**
	 * Kept so that submitCode can look up the code issued for the activity's appKey.
	 */
	private GameServer server;
	private RegisterActivity activity;

	@Before
	public void openRegisterScreen() throws Exception {
		server = TestSupport.server();
		TestSupport.runTasksInline();
		activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
	}

	/**
	 * Replaces the field's whole text.
	 */
	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * The idle() call lets the click's request finish and its result show before the caller's
	 * assertions run.
	 */
	private void tap(int id) {
		activity.findViewById(id).performClick();
		TestSupport.idle();
	}

	private void requestCode() {
		// An eleven-digit number is accepted; the test with bad input uses ten digits to get a
		// refusal.
		type(R.id.input_phone, "13800000000");
		tap(R.id.send_code);
	}

	/** Submits the code; null stands for the one the server printed. */
	private void submitCode(String code) {
		// A non-null code is typed as given, which lets a test send a wrong one.
		type(R.id.input_code, code == null ? server.codeFor(activity.appKey) : code);
		tap(R.id.verify_fetch_password);
	}

	private void register(String password, String confirm) {
		type(R.id.input_username, "reg" + System.nanoTime());
		type(R.id.input_password, password);
		type(R.id.input_confirm, confirm);
		tap(R.id.button_register);
	}

	@Test
	public void verifiedPhoneRegistersAndReturnsToLogin() {
		requestCode();
		assertEquals("请求成功", ShadowToast.getTextOfLatestToast());
		submitCode(null);
		// After verification the code row and verify button are hidden, and the row with the name,
		// password and register button is shown.
		assertEquals(View.GONE, activity.findViewById(R.id.secondRow).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.firstRow).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button_register).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.verify_fetch_password).getVisibility());

		register("secret", "secret");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Confirming the success dialog returns to login by finishing this screen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void stayingAfterRegisteringClearsTheFields() {
		requestCode();
		submitCode(null);
		register("secret", "secret");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.idle();
		assertFalse(activity.isFinishing());
		assertEquals("", ((EditText) activity.findViewById(R.id.input_username)).getText().toString());
		assertEquals("", ((EditText) activity.findViewById(R.id.input_password)).getText().toString());
		assertEquals("", ((EditText) activity.findViewById(R.id.input_confirm)).getText().toString());

		// The appKey stays verified: a second name registers, a taken one is refused.
		ShadowAlertDialog.reset();
		// Resetting the recorded dialogs first means getLatestAlertDialog now refers to this
		// registration's dialog. Tapping register again with the same fields then resends a name
		// that now exists.
		register("other", "other");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		tap(R.id.button_register);
		assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void badInputShowsItsMessage() {
		// Ten digits instead of the eleven used by requestCode.
		type(R.id.input_phone, "1380000000");
		tap(R.id.send_code);
		assertEquals("请检查您输入的手机号", ShadowToast.getTextOfLatestToast());

		// The server's codes have four digits from 1000 up, so 0000 is always wrong.
		requestCode();
		submitCode("0000");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// A wrong code leaves the code row visible, so the user can try again.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.secondRow).getVisibility());

		submitCode(null);
		register("", "");
		assertEquals("用户名或密码不能为空！", ShadowToast.getTextOfLatestToast());
		// The trailing space makes the confirmation differ from the password.
		register("secret", "secret ");
		assertEquals("两次输入密码不一致，请检查！", ShadowToast.getTextOfLatestToast());
	}
}
