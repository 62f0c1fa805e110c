/*
 * Checks and charges the user's diamonds on the server before a roll can start. The background
 * step posts the stored user id to the URL given to execute and reads the status and diamond count
 * from the JSON reply. The UI-thread step then either shows an error dialog or saves the new count
 * and starts the view's game thread. Errors do not cross threads as exceptions: getDiamond stores
 * them in the view's lastError and returns null, and onPostExecute reads and clears that field.
 */
package com.draroren.ccflowing.shake;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.net.BaseAsyncTask;
import com.draroren.ccflowing.net.NetHelper;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class DiamondTask extends BaseAsyncTask {

	public DiamondTask(ShakeView shakeView, Activity activity, String msg) {
		super(activity, msg, true, false);
		this.view = shakeView;
	}

	final ShakeView view;

	@Override
	@SuppressWarnings("unchecked")
	protected Object doInBackground(Object... params) {
		// Only the first URL in params is used.
		return getDiamond((String[]) params);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(Object result) {
		Map map = (Map) result;
		super.onPostExecute(map);
		// This is set whether or not the request failed; run() needs this flag before it hands a
		// result back to the activity.
		view.resultReady = true;
		// A non-null lastError means getDiamond returned null, so the game thread is not started.
		if (view.lastError != null) {

			AlertDialog.Builder builder = new AlertDialog.Builder(view.context);
			builder.setTitle("提示");
			builder.setMessage(view.lastError.getMessage());

			// The only button closes the ShakeActivity through ExitClickListener.
			builder.setPositiveButton("重新摇一次", new ExitClickListener(this.view));

			builder.create();
			builder.show();
			view.lastError = null;

		} else if (map != null) {
			// The server sends the count as a string, and parseInt throws NumberFormatException if
			// it is not an integer.
			view.context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
					.putInt("diamond", Integer.parseInt((String) map.get("diamond"))).commit();

			// every thing is ready!
			view.running = true;
			// The view itself is the Runnable, and run() draws frames until running turns false.
			view.gameThread = new Thread(view);
			view.gameThread.start();
			if (view.player != null) {
				view.player.stop();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private Map getDiamond(String... url) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("userID", view.context.getSharedPreferences("user_info", Context.MODE_PRIVATE)
				.getString("user_id", "")));
		String jsonStr = NetHelper.post(url[0], params);

		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(jsonStr);

			// Any status other than "1" becomes an ApiException carrying the server's info text,
			// and it is handled below like a parse error.
			if (!"1".equals(jsonObj.getString("status"))) {
				throw new ApiException(jsonObj.getString("info"));
			}

			Map map = new HashMap();
			map.put("diamond", jsonObj.getJSONObject("data").getString("diamond"));
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
			view.lastError = new ApiException(e);
		} catch (ApiException e) {
			e.printStackTrace();
			view.lastError = e;
		}
		// This point is reached only after an error, with lastError already set.
		return null;
	}

}
