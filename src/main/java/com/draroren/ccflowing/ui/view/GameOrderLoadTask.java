/*
 * Confirms a purchase order with the server and applies the resulting diamond balance.
 * doInBackground posts userID and orderNum from GameActivity and returns the new balance or leaves
 * an ApiException in activity.lastError. onPostExecute then picks one of three outcomes: a retry
 * dialog for error code 2, a toast for other errors, or, on success, storing the balance in the
 * activity and in user_info before refreshing the status.
 */
package com.draroren.ccflowing.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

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
 * Posts the user id and order number and updates the game's diamond count; errors go through
 * activity.lastError.
 */
final class GameOrderLoadTask extends BaseAsyncTask {
    
    final GameActivity activity;
    
    public GameOrderLoadTask(GameActivity activity, Activity context, String msg) {
        super(context, msg, true, true);
        this.activity = activity;
    }
    
    @Override
    protected final Object doInBackground(Object... params) {
        String url = (String) params[ 0];
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("userID", activity.userId));
        // Both values are read from the activity when the background work starts, so they must be
        // set before execute.
        nvps.add(new BasicNameValuePair("orderNum", activity.orderNum));
        Integer diamonds = null;
        String result = NetHelper.post(url, nvps);
        
        try {
            JSONObject jsonResult = new JSONObject(result);
            // Statuses "0" and "2" both throw with the server's "info", "2" with code 2; any other
            // status than 0, 1 or 2 returns null without recording an error.
            if ("0".equals(jsonResult.getString("status"))) {
                throw new ApiException(jsonResult.getString("info"));
            } else if ("1".equals(jsonResult.getString("status"))) {
                JSONObject data = jsonResult.getJSONObject("data");              
                diamonds = data.getInt("diamond");
            } else if("2".equals(jsonResult.getString("status"))){
                // Code 2 is what onPostExecute checks to offer a retry dialog instead of a plain
                // toast.
                throw new ApiException(jsonResult.getString("info"), 2);   
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.lastError = new ApiException(e);
        } catch (ApiException e) {
            e.printStackTrace();
            activity.lastError = e;
        }
        return diamonds;
    }
    
    @Override
    protected final void onPostExecute(Object result) {
        Integer diamonds = (Integer) result;
        super.onPostExecute(diamonds);
        
        if (activity.lastError != null) {
            // For example, a status "2" reply with info "X" arrives here with code 2 and opens the
            // retry dialog showing "X".
            if (activity.lastError.getErrorCode() == 2) {
                GameActivity.showRetryDialog(activity,
                        activity.lastError.getMessage());
                // Both branches clear lastError so the next run of a task on this activity is not
                // taken for a failure.
                activity.lastError = null;
            } else {
                Toast.makeText(activity.getApplicationContext(),
                        activity.lastError.getMessage(), Toast.LENGTH_LONG).show();
                activity.lastError = null;
            }
        } else {
            Log.d(activity.TAG, "===========>" + diamonds);
            // diamonds is set before updateStatus so the refresh shows the new count.
            activity.diamonds = diamonds;
            // The balance is written to user_info under "diamond", the same key
            // GameDiamondLoadTask writes.
            activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putInt("diamond", diamonds).commit();
            activity.updateStatus();
        }
    }
}
