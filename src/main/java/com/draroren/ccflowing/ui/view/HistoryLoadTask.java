/*
 * Loads the signed-in user's past records. doInBackground posts the userID from
 * HistoryActivity.loadUser() to the URL given as the first execute argument and turns each row of
 * a status/data reply into a DetailBean. onPostExecute stores the list in activity.records and has
 * HistoryActivity refresh its list. Failures are only printed to the log, so after an error the
 * screen keeps its previous records and shows no message.
 */
package com.draroren.ccflowing.ui.view;

import android.app.Activity;
import android.util.Log;

import com.draroren.ccflowing.bean.DetailBean;
import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.net.BaseAsyncTask;
import com.draroren.ccflowing.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HistoryLoadTask extends BaseAsyncTask {

    final HistoryActivity activity;
    
    public HistoryLoadTask(HistoryActivity activity, Activity context, String msg) {
        super(context, msg, true, true);
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = (String) params[0];
        List<DetailBean> finishList = null;
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        String userId=activity.loadUser().getUserId();
        nvps.add(new BasicNameValuePair("userID",userId));
        String result = NetHelper.post(url, nvps);
        try {
            JSONObject jsonResult = new JSONObject(result);
            // Any status other than "1" throws, and the catch below leaves finishList null.
            if ("1".equals(jsonResult.getString("status"))) {
                JSONArray data = jsonResult.getJSONArray("data");
                finishList = new ArrayList<DetailBean>();
                for (int i = 0; i < data.length(); i++) {
                    DetailBean bean = new DetailBean();
                    JSONObject item = data.getJSONObject(i);
                    // Each row holds rank_money, rank_time and no.
                    bean.setRankMoney(item.getString("rank_money"));
                    bean.setRankTime(item.getString("rank_time"));
                    bean.setRankNo(item.getString("no"));
                    

                    finishList.add(bean);
                }
            } else {
                throw new ApiException(jsonResult.getString("info"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed row drops the whole list rather than returning the rows parsed so far.
            finishList = null;
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return finishList;
    }

    @Override
    protected final void onPostExecute(Object result) {   
        List<DetailBean> list = (List<DetailBean>) result;
        super.onPostExecute(list);
        // A null list, from any failure, leaves records as they were; an empty data array still
        // replaces them with an empty list.
        if (list!= null) {
            Log.d("result=====>", list.size() + "");
            activity.records = list;
            HistoryActivity.refreshList(activity);
        }     
        
    }
    
    
    
    
}
