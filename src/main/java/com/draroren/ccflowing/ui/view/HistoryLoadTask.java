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

/**
 * Posts the user id and parses the play history into DetailBean rows for the history screen.
 */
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
        // loadUser() runs here on the background thread, and its user id is sent as "userID".
        String userId=activity.loadUser().getUserId();
        nvps.add(new BasicNameValuePair("userID",userId));
        String result = NetHelper.post(url, nvps);
        try {
            JSONObject jsonResult = new JSONObject(result);
            if ("1".equals(jsonResult.getString("status"))) {
                JSONArray rs = jsonResult.getJSONArray("data");
                finishList = new ArrayList<DetailBean>();
                for (int ii = 0; ii < rs.length(); ii++) {
                    DetailBean b = new DetailBean();
                    JSONObject o = rs.getJSONObject(ii);
                    // Each row holds rank_money, rank_time and no.
                    b.setRankMoney(o.getString("rank_money"));
                    b.setRankTime(o.getString("rank_time"));
                    b.setRankNo(o.getString("no"));
                    

                    finishList.add(b);
                }
            } else {
                // A non-"1" status is thrown with the server's "info" text and, like a parse
                // error, ends in a null result.
                throw new ApiException(jsonResult.getString("info"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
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
        // Null means failure, and the history list is left as it was.
        if (list!= null) {
            Log.d("result=====>", list.size() + "");
            activity.records = list;
            HistoryActivity.refreshList(activity);
        }     
        
    }
    
    
    
    
}
