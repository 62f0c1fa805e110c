/*
 * Fetches the user's diamond balance by posting the userID held by GameActivity to the URL given
 * as the first execute argument. doInBackground parses a status/data reply and returns the integer
 * balance, or records an ApiException in activity.lastError. onPostExecute then either toasts and
 * clears that error or stores the balance in the user_info preferences, the diamond text view and
 * activity.diamonds.
 */
package com.draroren.ccflowing.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

final class GameDiamondLoadTask extends BaseAsyncTask {

    final GameActivity activity;
    
    public GameDiamondLoadTask(GameActivity activity, Activity context, String msg) {
        // Passes false for both BaseAsyncTask flags, where the other load tasks here pass true.
        super(context, msg, false, false);
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = (String) params[0];
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // userId is read from the activity when the background work starts, so it must be set
        // before execute.
        nvps.add(new BasicNameValuePair("userID", activity.userId));
        Integer diamond = null;
        String result = NetHelper.post(url, nvps);

        try {
            JSONObject jsonResult = new JSONObject(result);
            // Only status "1" yields a balance; other statuses become an ApiException holding the
            // server's info text.
            if ("1".equals(jsonResult.getString("status"))) {
                JSONObject data = jsonResult.getJSONObject("data");
                diamond = data.getInt("diamond");
            } else {
                throw new ApiException(jsonResult.getString("info"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.lastError = new ApiException(e);
        } catch (ApiException e) {
            e.printStackTrace();
            activity.lastError = e;
        }
        return diamond;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Integer diamond = (Integer) result;
        super.onPostExecute(diamond);

        if (activity.lastError != null) {
            Toast.makeText(activity.getApplicationContext(), activity.lastError.getMessage(),
                    Toast.LENGTH_LONG).show();
            activity.lastError = null;
        } else {
            // The balance is kept in three places that must agree: the user_info preferences under
            // "diamond", the on-screen text and the activity field.
            SharedPreferences settings = activity.getSharedPreferences(
                    "user_info", Context.MODE_PRIVATE);
            settings.edit().putInt("diamond", diamond).commit();
            activity.diamondText.setText(String.valueOf(diamond));
            activity.diamonds = diamond;
        }
    }

}
