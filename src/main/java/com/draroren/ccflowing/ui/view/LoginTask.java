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

	public LoginTask(LoginActivity loginActivity, Activity activity, String s) {
		super(activity, s, true, true);
		this.loginActivity = loginActivity;
	}

	/**
	 * Credentials come from the activity's fields; as[0] is only the url.
	 */
	private CountBean login(String... as) {
		List list = new ArrayList();
		list.add(new BasicNameValuePair("username", loginActivity.username));
		list.add(new BasicNameValuePair("password", loginActivity.password));
		String s = NetHelper.post(as[0], list);
		try {
			JSONObject jsonobject = new JSONObject(s);
			// Any status other than "1" becomes an ApiException carrying the server's "info" text.
			if (!"1".equals(jsonobject.getString("status"))) {
				throw new ApiException(jsonobject.getString("info"));
			}
			JSONObject jsonobject1 = jsonobject.getJSONObject("data");
			CountBean bean = new CountBean();
			bean.setUserName(jsonobject1.getString("username"));
			bean.setUserId(jsonobject1.getString("id"));
			bean.setDiamond(Integer.parseInt(jsonobject1.getString("diamond")));
			return bean;
		} catch (JSONException jsonexception) {
			// Errors reach onPostExecute through loginActivity.lastError, and null is returned.
			jsonexception.printStackTrace();
			loginActivity.lastError = new ApiException(jsonexception);
		} catch (ApiException apiclientexception) {
			apiclientexception.printStackTrace();
			loginActivity.lastError = apiclientexception;
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... aobj) {
		return login((String[]) aobj);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		super.onPostExecute(obj);
		// Checked before the result and cleared after the toast, so a later attempt does not
		// repeat an old error.
		if (loginActivity.lastError != null) {
			Toast.makeText(loginActivity.getApplicationContext(), loginActivity.lastError.getMessage(), Toast.LENGTH_LONG).show();
			loginActivity.lastError = null;
			return;
		}
		if (obj != null) {
			UserActivity.loggedIn = false;
			loginActivity.saveUser((CountBean) obj);
			Intent intent = new Intent(loginActivity, UserActivity.class);
			// Result code 1 is set only on success.
			loginActivity.setResult(1, intent);
			loginActivity.finish();
		}
	}
}
