/*
 * Submits the registration form. register reads username and password from the RegisterActivity
 * inputs, adds appKey and a fixed recommend value, posts them to the URL in the first execute
 * argument, and returns status and info. A non-"1" status is not turned into an error here.
 * onPostExecute shows the success dialog for "1" and toasts the server's info otherwise. Parse
 * failures travel through activity.lastError and are toasted once, then cleared.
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

final class RegisterTask extends BaseAsyncTask {

    final RegisterActivity activity;

    public RegisterTask(RegisterActivity activity, Activity context, String title) {
        super(context, title, true, true);
        this.activity = activity;
    }

    /**
     * Returns status and info as strings, or null only when the reply is not valid JSON, with the
     * error stored in lastError.
     */
    private Map register(String... params) {
        // Created before the request, so it is non-null whenever the reply parses.
        Map map = new HashMap();
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // The inputs are read on the worker thread at send time. confirmInput is not sent.
        list.add(new BasicNameValuePair("username",
                activity.usernameInput.getText().toString()));
        list.add(new BasicNameValuePair("password",
                activity.passwordInput.getText().toString()));
        // appKey is stored by VerifyCodeRequestTask, so that request must have succeeded first.
        list.add(new BasicNameValuePair("Appkey", activity.appKey));
        //推荐人手机
        list.add(new BasicNameValuePair("recommend", "13000000000"));
        String result = NetHelper.post(params[0], list);
        JSONObject jsonResult;
        try {
            jsonResult = new JSONObject(result);
            map.put("status", jsonResult.getString("status"));
            map.put("info", jsonResult.getString("info"));
        } catch (JSONException e) {
            e.printStackTrace();
            activity.lastError = new ApiException(e);
            map = null;
        }
        return map;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return register((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Map map = (Map) result;
        super.onPostExecute(map);
        // In this task lastError is set only on a parse failure, and map is then null, so the
        // error branch and the map branch never both apply.
        if (activity.lastError != null) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.lastError.getMessage(), Toast.LENGTH_LONG).show();
            activity.lastError = null;
        } else {
            if (map != null) {
                if ("1".equals(map.get("status"))) { // 注册成功
                    RegisterActivity.showRegisterSuccessDialog(activity);
                } else {
                    Toast.makeText(activity.getApplicationContext(),
                            (CharSequence) map.get("info"), Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
