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

/**
 * Loads one info item; the params are url, id and type, in that order.
 */
final class InfoTask extends BaseAsyncTask {
	final InfoActivity infoActivity;

	public InfoTask(InfoActivity infoActivity, Activity activity, String s) {
		super(activity, s, true, true);
		this.infoActivity = infoActivity;
	}

	/**
	 * Returns null when status is not "1" or the JSON is malformed, so nothing is shown.
	 */
	private static Map fetchInfo(String... as) {
		List list = new ArrayList();
		list.add(new BasicNameValuePair("id", as[1]));
		list.add(new BasicNameValuePair("type", as[2]));
		String s = NetHelper.post(as[0], list);
		try {
			JSONObject jsonobject = new JSONObject(s);
			if ("1".equals(jsonobject.getString("status"))) {
				HashMap hashmap = new HashMap();
				JSONObject jsonobject1 = jsonobject.getJSONObject("data");
				hashmap.put("title", jsonobject1.getString("title"));
				hashmap.put("content", jsonobject1.getString("content"));
				hashmap.put("time", jsonobject1.getString("time"));
				return hashmap;
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... aobj) {
		return fetchInfo((String[]) aobj);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Map map = (Map) obj;
		// The parent runs first, even when the result is null.
		super.onPostExecute(map);
		if (map != null) {
			// Argument order is time, title, content, not the map's insertion order.
			infoActivity.showInfo((String) map.get("time"),
					(String) map.get("title"), (String) map.get("content"));
		}
	}
}
