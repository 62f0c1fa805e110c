/*
 * Checks the login screen against the server started by TestSupport.server. A known name and
 * password store the user locally and close the screen with result 1, while an empty field or a
 * wrong password each show a toast and keep it open. Setup runs tasks inline and idles after
 * building the activity. logIn fills both fields, taps the login image and idles again, so the
 * reply is handled before the assertions.
 */
package com.draroren.ccflowing.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.TestSupport;
import com.draroren.ccflowing.bean.CountBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private LoginActivity activity;

	@Before
	public void openLoginScreen() throws Exception {
		TestSupport.server();
		TestSupport.runTasksInline();
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TestSupport.idle();
	}

	private void logIn(String name, String password) {
		((EditText) activity.findViewById(R.id.et_account)).setText(name);
		((EditText) activity.findViewById(R.id.et_password)).setText(password);
		activity.findViewById(R.id.login_image).performClick();
		TestSupport.idle();
	}

	@Test
	public void nameAndPasswordLogInAndStoreTheUser() throws Exception {
		String name = "login" + System.nanoTime();
		JSONObject account = TestSupport.newUser(name, "secret");
		// The screen opens with nothing said.
		assertNull(ShadowToast.getLatestToast());
		logIn(name, "secret");
		// loadUser reads back what the login stored: the name, id and diamond count must match the
		// account the server created.
		CountBean user = activity.loadUser();
		assertEquals(name, user.getUserName());
		assertEquals(account.getString("id"), user.getUserId());
		assertEquals(account.getInt("diamond"), user.getDiamond());
		assertEquals(1, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
		String name = "login" + System.nanoTime();
		TestSupport.newUser(name, "secret");
		logIn(name, "");
		assertEquals("用户名或密码不能为空！", ShadowToast.getTextOfLatestToast());
		logIn(name, "wrong");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// A refused login stores no user, so the stored id reads as empty.
		assertEquals("", activity.loadUser().getUserId());
		assertFalse(activity.isFinishing());
	}
}
