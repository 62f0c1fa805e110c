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
 * activity.session.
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
        DetailBean b = null;
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // The activity's token is sent as the "userID" parameter.
        nvps.add(new BasicNameValuePair("userID",activity.token));
        Log.d("GetRankTask------>", activity.token);
        Log.d("GetRankTask------>", url);
        String result = NetHelper.post(url, nvps);
        Log.d("=====>", result);
        try {
            JSONObject jsonResult = new JSONObject(result);
            if ("1".equals(jsonResult.getString("status"))) {
                JSONObject rs = jsonResult.getJSONObject("data");

               
                    // Slots first to sixth hold day_max, day_rank, week_max, week_rank, month_max
                    // and month_rank in that order.
                    b = new DetailBean();
                    
                    b.setFirst(rs.getString("day_max"));
                    b.setSecond(rs.getString("day_rank"));
                    b.setThird(rs.getString("week_max"));
                    b.setFourth(rs.getString("week_rank"));
                    b.setFifth(rs.getString("month_max"));
                    b.setSixth(rs.getString("month_rank"));
                    
                
            } else {
                // A non-"1" status carries the server's "info" text to the toast in onPostExecute.
                throw new ApiException(jsonResult.getString("info"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            b = null;
            // Parse errors are wrapped so onPostExecute can toast them the same way as server
            // errors.
            activity.session = new ApiException(e);
        } catch (ApiException e) {
            e.printStackTrace();
            activity.session = e;
        }
        return b;
    }

    @Override
    protected final void onPostExecute(Object result) {
        DetailBean bean = (DetailBean) result;
        super.onPostExecute(bean);

        // A pending error takes priority over the result and is cleared once shown, so the next
        // run starts without it.
        if (activity.session != null) {
            Toast.makeText(activity.getApplicationContext(), activity.session.getMessage(),
                    Toast.LENGTH_LONG).show();
            activity.session = null;
        } else if (bean != null) {
            // loggedIn is set only after a rank load with no error.
            UserActivity.loggedIn = true;
            UserActivity.showUserRank(activity,bean);
        }
    }
    
    
    
    
}
