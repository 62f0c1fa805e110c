/*
 * Logs a user in off the UI thread and reports the outcome to LoginActivity. The background step
 * posts username and password and, on status "1", builds a CountBean from the reply's username, id
 * and diamond count. Failures are stored in the activity's lastError. onPostExecute shows that
 * message as a long toast and stops; otherwise it saves the user and finishes the activity with
 * result code 1.
 */
package com.draroren.ccflowing.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.draroren.ccflowing.bean.CountBean;
import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.net.BaseAsyncTask;
import com.draroren.ccflowing.net.NetHelper;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginTask extends BaseAsyncTask {

	final LoginActivity loginActivity;

	public LoginTask(LoginActivity loginActivity, Activity activity, String msg) {
		super(activity, msg, true, true);
		this.loginActivity = loginActivity;
	}

	/**
	 * Credentials come from the activity's fields; params[0] is only the url.
	 */
	private CountBean login(String... params) {
		List list = new ArrayList();
		list.add(new BasicNameValuePair("username", loginActivity.username));
		list.add(new BasicNameValuePair("password", loginActivity.password));
		String result = NetHelper.post(params[0], list);
		try {
			JSONObject jsonResult = new JSONObject(result);
			if (!"1".equals(jsonResult.getString("status"))) {
				// A status other than "1" becomes an ApiException carrying the server's "info"
				// text, which is caught below in the same way as a parse error.
				throw new ApiException(jsonResult.getString("info"));
			}
			JSONObject data = jsonResult.getJSONObject("data");
			CountBean bean = new CountBean();
			bean.setUserName(data.getString("username"));
			bean.setUserId(data.getString("id"));
			// diamond arrives as a string and is parsed to an int here.
			bean.setDiamond(Integer.parseInt(data.getString("diamond")));
			return bean;
		} catch (JSONException e) {
			// Errors reach onPostExecute through loginActivity.lastError, and null is returned.
			e.printStackTrace();
			loginActivity.lastError = new ApiException(e);
		} catch (ApiException e) {
			e.printStackTrace();
			loginActivity.lastError = e;
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return login((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (loginActivity.lastError != null) {
			Toast.makeText(loginActivity.getApplicationContext(), loginActivity.lastError.getMessage(), Toast.LENGTH_LONG).show();
			// The error is cleared after it is shown, so a later attempt is not reported as failed
			// because of this stale error.
			loginActivity.lastError = null;
			return;
		}
		if (result != null) {
			// UserActivity.loggedIn is a static flag, and it is reset here before the user is
			// saved.
			UserActivity.loggedIn = false;
			loginActivity.saveUser((CountBean) result);
			Intent intent = new Intent(loginActivity, UserActivity.class);
			loginActivity.setResult(1, intent);
			loginActivity.finish();
		}
	}
}
