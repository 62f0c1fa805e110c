/*
 * Requests a verification code for the trimmed phone number. On status "1" it stores the returned
 * Appkey in activity.appKey, which VerifyCodeSubmitTask and RegisterTask later send. The status
 * string goes back to onPostExecute, which toasts either the error parked in activity.lastError or
 * a short success message.
 */
package com.draroren.ccflowing.ui.view;

import android.app.Activity;
import android.util.Log;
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

public final class VerifyCodeRequestTask extends BaseAsyncTask {

    final RegisterActivity activity;

    public VerifyCodeRequestTask(RegisterActivity activity, Activity context, String title) {
        super(context, title, true, true);
        this.activity = activity;
    }

    private String requestVerifyCode(String... args) {
        try {
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("mobile", activity.phoneInput.getText()
                    .toString().trim()));
            String result = NetHelper.post(args[0], list);
            JSONObject jsonResult = new JSONObject(result);
            // Any status other than "1" becomes an ApiException with the server's info. A missing
            // status key throws JSONException instead.
            if (!jsonResult.getString("status").equals("1")) {
                throw new ApiException(jsonResult.getString("info"));
            } else {
                JSONObject data = jsonResult.getJSONObject("data");
                // appKey is set only on success, so a failed request leaves any earlier key in
                // place.
                activity.appKey = data.getString("Appkey");
                Log.i("-Appkey--", "received");
            }
            // Only reached with status "1", so any non-null return is "1".
            return jsonResult.getString("status");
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
        return requestVerifyCode((String[]) args);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String status = (String) result;
        super.onPostExecute(status);
        if (activity.lastError != null) {
            // Uses the activity itself as the toast context.
            Toast.makeText(activity, activity.lastError.getMessage(),
                    Toast.LENGTH_LONG).show();
            activity.lastError = null;
        } else {
            if (status != null && status.equals("1")) {
                Toast.makeText(activity, "请求成功", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
