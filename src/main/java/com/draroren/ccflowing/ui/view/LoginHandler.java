/*
 * Handles the message that carries the QQ user info. For what 0 it copies the JSON "nickname" into
 * the activity's username and qqAuth.a() into its token, then calls login(); every other message
 * code is ignored.
 */
package com.draroren.ccflowing.ui.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginHandler extends Handler {
	final LoginActivity loginActivity;

	LoginHandler(LoginActivity loginActivity) {
		super();
		this.loginActivity = loginActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what != 0) {
			return;
		}
		Log.d("LoginActivity", this.loginActivity.qqAuth.a());
		JSONObject userInfo = (JSONObject) message.obj;
		Log.d("LoginActivity", userInfo.toString());
		try {
			this.loginActivity.username = userInfo.getString("nickname");
			this.loginActivity.token = this.loginActivity.qqAuth.a();
			// Both fields are set before login() runs, so it sees them; a missing nickname throws
			// before this line, and login() is skipped.
			this.loginActivity.login();
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
