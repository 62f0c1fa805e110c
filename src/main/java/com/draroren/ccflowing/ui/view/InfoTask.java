/*
 * Fetches one detail record and shows it in InfoActivity. doInBackground posts id and type to a
 * URL and, on status "1", collects title, content and time into a map. On other statuses or JSON
 * errors it returns null, and onPostExecute then runs only the base class step.
 */
package com.draroren.ccflowing.ui.view;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.draroren.ccflowing.net.BaseAsyncTask;
import com.draroren.ccflowing.net.NetHelper;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class InfoTask extends BaseAsyncTask {
	final InfoActivity infoActivity;

	public InfoTask(InfoActivity infoActivity, Activity activity, String msg) {
		super(activity, msg, true, true);
		this.infoActivity = infoActivity;
	}

	/**
	 * Expects params in the order url, id, type; fewer than three values throws
	 * ArrayIndexOutOfBoundsException. The method is static, so it reads nothing from the activity.
	 */
	private static Map fetchInfo(String... params) {
		List list = new ArrayList();
		list.add(new BasicNameValuePair("id", params[1]));
		list.add(new BasicNameValuePair("type", params[2]));
		String result = NetHelper.post(params[0], list);
		try {
			JSONObject jsonResult = new JSONObject(result);
			if ("1".equals(jsonResult.getString("status"))) {
				HashMap map = new HashMap();
				JSONObject data = jsonResult.getJSONObject("data");
				map.put("title", data.getString("title"));
				map.put("content", data.getString("content"));
				map.put("time", data.getString("time"));
				return map;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchInfo((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Map map = (Map) result;
		super.onPostExecute(map);
		if (map != null) {
			// showInfo takes time first, then title, then content, which is not the order in which
			// the map was filled.
			infoActivity.showInfo((String) map.get("time"),
					(String) map.get("title"), (String) map.get("content"));
		}
	}
}
