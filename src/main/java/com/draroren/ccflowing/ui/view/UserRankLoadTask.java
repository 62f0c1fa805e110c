/*
 * Fetches the current user's rank summary. doInBackground posts the userID from UserActivity to
 * the URL given as the first execute argument and, on status "1", builds one DetailBean from the
 * data object. onPostExecute either toasts and clears activity.lastError, or marks the user as
 * logged in and passes the bean to UserActivity.showUserRank. Only a successful reply sets the
 * static UserActivity.loggedIn flag here.
 */
package com.draroren.ccflowing.ui.view;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.draroren.ccflowing.bean.DetailBean;
import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.net.BaseAsyncTask;
import com.draroren.ccflowing.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the user's day, week and month best scores and ranks, and reports failures through
 * activity.lastError.
 */
final class UserRankLoadTask extends BaseAsyncTask {

    final UserActivity activity;
    
    public UserRankLoadTask(UserActivity activity, Activity context, String msg) {
        super(context, msg, true, true);
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = (String) params[0];
        DetailBean rank = null;
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The activity's userId is sent as the "userID" parameter.
        nvps.add(new BasicNameValuePair("userID",activity.userId));
        Log.d("GetRankTask------>", activity.userId);
        Log.d("GetRankTask------>", url);
        String result = NetHelper.post(url, nvps);
        Log.d("=====>", result);
        try {
            JSONObject jsonResult = new JSONObject(result);
            // Only status "1" builds the bean; other statuses throw ApiException with the server's
            // info text, which ends up in lastError.
            if ("1".equals(jsonResult.getString("status"))) {
                JSONObject data = jsonResult.getJSONObject("data");

               
                    // The day, week and month best scores (day_max, week_max, month_max) and ranks
                    // (day_rank, week_rank, month_rank).
                    rank = new DetailBean();
                    
                    rank.setDayMax(data.getString("day_max"));
                    rank.setDayRank(data.getString("day_rank"));
                    rank.setWeekMax(data.getString("week_max"));
                    rank.setWeekRank(data.getString("week_rank"));
                    rank.setMonthMax(data.getString("month_max"));
                    rank.setMonthRank(data.getString("month_rank"));
                    
                
            } else {
                throw new ApiException(jsonResult.getString("info"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            rank = null;
            // Malformed JSON, or any of the six keys missing, is wrapped so that onPostExecute
            // shows it like a server error.
            activity.lastError = new ApiException(e);
        } catch (ApiException e) {
            e.printStackTrace();
            activity.lastError = e;
        }
        return rank;
    }

    @Override
    protected final void onPostExecute(Object result) {
        DetailBean bean = (DetailBean) result;
        super.onPostExecute(bean);

        // An error wins over the result and is cleared once shown, so a later successful run is
        // not masked.
        if (activity.lastError != null) {
            Toast.makeText(activity.getApplicationContext(), activity.lastError.getMessage(),
                    Toast.LENGTH_LONG).show();
            activity.lastError = null;
        } else if (bean != null) {
            // loggedIn is static, so setting it here is seen by every UserActivity instance, not
            // just this one.
            UserActivity.loggedIn = true;
            UserActivity.showUserRank(activity,bean);
        }
    }
    
    
    
    
}
