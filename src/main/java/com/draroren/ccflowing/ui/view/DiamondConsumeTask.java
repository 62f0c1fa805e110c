/*
 * Spends diamonds on the shop's current order in the background and applies the reply on the UI
 * thread. consumeDiamond posts userID and orderNum, taken from the ShopActivity, to the URL given
 * as the first execute argument, and returns the new balance. Failures are not thrown across
 * threads. They are parked in activity.lastError, and onPostExecute reads that field to choose
 * between the consume-fail dialog, a toast, or storing the new balance.
 */
package com.draroren.ccflowing.ui.view;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.net.BaseAsyncTask;
import com.draroren.ccflowing.net.NetHelper;

final class DiamondConsumeTask extends BaseAsyncTask {

    final ShopActivity activity;

    public DiamondConsumeTask(ShopActivity activity, Activity context, String title) {
        super(context, title, true, true);
        this.activity = activity;
    }

    /**
     * params[0] is the endpoint URL. Any further params are ignored, because both form fields are
     * read from the activity when the worker runs.
     */
    private Integer consumeDiamond(String... params) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("userID", activity.userId));
        list.add(new BasicNameValuePair("orderNum", activity.orderNum));
        String result = NetHelper.post(params[0], list);
        JSONObject jsonResult;
        try {
            jsonResult = new JSONObject(result);
            // Statuses "0" and "2" both become errors carrying the server's info, "2" with code 2,
            // and "1" returns the new balance.
            if ("0".equals(jsonResult.getString("status"))) {
                throw new ApiException(jsonResult.getString("info"));
            } else if ("1".equals(jsonResult.getString("status"))) {
                JSONObject data = jsonResult.getJSONObject("data");
                return data.getInt("diamond");
            } else if ("2".equals(jsonResult.getString("status"))) {
                throw new ApiException(jsonResult.getString("info"), 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.lastError = new ApiException(e);
        } catch (ApiException e) {
            e.printStackTrace();
            activity.lastError = e;
        }
        // Reached after either catch, and also when status is none of "0", "1" or "2". In that
        // last case lastError stays unset.
        return null;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        // The cast requires the execute arguments to be a String[] with the endpoint URL first.
        return consumeDiamond((String[]) args);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Integer diamond = (Integer) result;
        super.onPostExecute(diamond);
        if (activity.lastError != null) {
            // Error code 2 opens the consume-fail dialog instead of a toast. Both paths clear
            // lastError.
            if (activity.lastError.getErrorCode() == 2) {
                ShopActivity.showConfirmDialog(activity, activity.lastError.getMessage());
                activity.lastError = null;
            } else {
                Toast.makeText(activity.getApplicationContext(),
                        activity.lastError.getMessage(), Toast.LENGTH_LONG).show();
                activity.lastError = null;
            }
        } else {
            // On this path the balance is written to the activity field, to the private user_info
            // preferences and to the counter view, so all three agree.
            activity.diamond = diamond;
            // commit() writes the preferences synchronously on the UI thread before the view is
            // updated.
            activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putInt("diamond", diamond).commit();
            // Appending an empty string turns the int into text, e.g. 120 becomes "120". setText
            // then takes the CharSequence overload instead of treating the number as a resource
            // id.
            activity.diamondCountView.setText(activity.diamond + "");
        }
    }
}
