/*
 * Loads the current user's awards in the background and hands them to MyAwardActivity.
 * doInBackground posts the stored user id to the URL in params[0]. A status "1" reply becomes a
 * list of DetailBean, each with its sent_num and a list of PairBean prizes; any other status or a
 * JSON error yields null. onPostExecute runs the base class step first, then appends a non-null
 * result to the activity's awards list and asks the activity to show it.
 */
package com.draroren.ccflowing.ui.view;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.draroren.ccflowing.bean.DetailBean;
import com.draroren.ccflowing.bean.PairBean;
import com.draroren.ccflowing.net.BaseAsyncTask;
import com.draroren.ccflowing.net.NetHelper;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AwardLoadTask extends BaseAsyncTask {

	final MyAwardActivity awardActivity;

	public AwardLoadTask(MyAwardActivity awardActivity, Activity activity, String msg) {
		super(activity, msg, true, true);
		this.awardActivity = awardActivity;
	}

	/**
	 * userID is the stored user id, which LoginTask fills with the server's "id".
	 */
	private List loadAwards(String... params) {
		List list = new ArrayList();
		String userId = awardActivity.loadUser().getUserId();
		list.add(new BasicNameValuePair("userID", userId));
		String result = NetHelper.post(params[0], list);
		try {
			JSONObject jsonResult = new JSONObject(result);
			// Only status "1" counts as success; any other status falls through to the null
			// return.
			if ("1".equals(jsonResult.getString("status"))) {
				JSONArray data = jsonResult.getJSONArray("data");
				ArrayList awards = new ArrayList();
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = data.getJSONObject(i);
					DetailBean award = new DetailBean();
					award.setSentNum(item.getString("sent_num"));
					List prizes = new ArrayList();
					// Prize entries sit under the key "prise", and each one supplies sent_name as
					// the name and remark as the remark.
					JSONArray prizeItems = item.getJSONArray("prise");
					for (int j = 0; j < prizeItems.length(); j++) {
						JSONObject prizeItem = prizeItems.getJSONObject(j);
						PairBean prize = new PairBean();
						prize.setName(prizeItem.getString("sent_name"));
						prize.setRemark(prizeItem.getString("remark"));
						prizes.add(prize);
					}
					award.setItems(prizes);
					awards.add(award);
				}
				return awards;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The cast needs the task to be run with a String[] argument array; any other array type
		// throws ClassCastException.
		return loadAwards((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		List awards = (List) result;
		super.onPostExecute(awards);
		if (awards != null) {
			Log.d("result=====>", awards.size() + "");
			// The results are appended rather than replacing the list, so loading twice leaves
			// both batches in it.
			awardActivity.awards.addAll(awards);
			MyAwardActivity.showAwards(awardActivity);
		}
	}
}
