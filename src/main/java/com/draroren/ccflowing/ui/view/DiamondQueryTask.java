/*
 * Posts a user id to the diamond endpoint and, when the status is "1", collects info, status and
 * diamond as strings in a map. Any other status, and any parse error, is stored in
 * activity.lastError, and the method returns null. onPostExecute runs on the UI thread and either
 * toasts that error once or, with a "1" map, shows the dialog and converts the balance to an int
 * on the activity.
 */
package com.draroren.ccflowing.ui.view;

import android.app.Activity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.net.BaseAsyncTask;
import com.draroren.ccflowing.net.NetHelper;

/**
 * Reads the user's diamond balance and, on success, shows the shop's buy-success dialog.
 */
final class DiamondQueryTask extends BaseAsyncTask {

    final ShopActivity activity;

    public DiamondQueryTask(ShopActivity activity, Activity context, String title) {
        super(context, title, true, false);
        this.activity = activity;
    }

    /**
     * params[0] is the URL and params[1] the user id. With fewer than two arguments the indexing
     * throws before any request is made.
     */
    private Map queryDiamond(String... params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("userID", params[1]));
        String result = NetHelper.post(params[0], pairs);
        try {
            JSONObject jsonResult = new JSONObject(result);
            // A non-"1" status becomes an ApiException carrying the server's info. The catch below
            // handles it the same way as a parse failure.
            if (!"1".equals(jsonResult.getString("status"))) {
                throw new ApiException(jsonResult.getString("info"));
            }
            Map map = new HashMap();
            map.put("info", jsonResult.getString("info"));
            map.put("status", jsonResult.getString("status"));
            JSONObject data = jsonResult.getJSONObject("data");
            // diamond is stored as the raw string, e.g. "120", and is parsed only in
            // onPostExecute.
            map.put("diamond", data.getString("diamond"));
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            activity.lastError = new ApiException(e);
        } catch (ApiException e) {
            e.printStackTrace();
            activity.lastError = e;
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        return queryDiamond((String[]) args);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Map map = (Map) result;
        super.onPostExecute(map);
        // Errors travel through lastError, which is cleared after the toast so a retry starts
        // without a stale message.
        if (activity.lastError != null) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.lastError.getMessage(), Toast.LENGTH_LONG).show();
            activity.lastError = null;
        } else {
            if (map != null) {
                if ("1".equals(map.get("status"))) {
                    ShopActivity.showBuySuccessDialog(activity);
                    // Integer.parseInt turns "120" into 120. A non-numeric value would throw here
                    // on the UI thread, after the dialog has already been shown.
                    activity.diamond = Integer.parseInt((String) map
                            .get("diamond"));
                } else {
                    Toast.makeText(activity.getApplicationContext(),
                            (CharSequence) map.get("info"), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
