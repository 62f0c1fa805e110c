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

	public AwardLoadTask(MyAwardActivity awardActivity, Activity activity, String s) {
		super(activity, s, true, true);
		this.awardActivity = awardActivity;
	}

	/**
	 * userID is the stored user id, which LoginTask fills with the server's "id".
	 */
	private List loadAwards(String... as) {
		List list = new ArrayList();
		String s = awardActivity.loadUser().getUserId();
		list.add(new BasicNameValuePair("userID", s));
		String s1 = NetHelper.post(as[0], list);
		try {
			JSONObject jsonobject = new JSONObject(s1);
			// Each "data" entry becomes a DetailBean with its "sent_num" and one PairBean
			// (sent_name, remark) per "prise" item.
			if ("1".equals(jsonobject.getString("status"))) {
				JSONArray jsonarray = jsonobject.getJSONArray("data");
				ArrayList arraylist = new ArrayList();
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsonobject1 = jsonarray.getJSONObject(i);
					DetailBean detailbean = new DetailBean();
					detailbean.setSentNum(jsonobject1.getString("sent_num"));
					List list1 = new ArrayList();
					JSONArray jsonarray1 = jsonobject1.getJSONArray("prise");
					for (int j = 0; j < jsonarray1.length(); j++) {
						JSONObject jsonobject2 = jsonarray1.getJSONObject(j);
						PairBean pairbean = new PairBean();
						pairbean.setName(jsonobject2.getString("sent_name"));
						pairbean.setRemark(jsonobject2.getString("remark"));
						list1.add(pairbean);
					}
					detailbean.setItems(list1);
					arraylist.add(detailbean);
				}
				return arraylist;
			}
		} catch (JSONException jsonexception) {
			// Any JSON error drops every entry parsed so far and returns null.
			jsonexception.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... aobj) {
		return loadAwards((String[]) aobj);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		List list1 = (List) obj;
		super.onPostExecute(list1);
		if (list1 != null) {
			Log.d("result=====>", (new StringBuilder(String.valueOf(list1
					.size()))).toString());
			// Appended, not replaced, so each completed load adds to the awards already held.
			awardActivity.awards.addAll(list1);
			MyAwardActivity.showAwards(awardActivity);
		}
	}
}
