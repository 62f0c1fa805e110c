/*
 * Fetches account details for the post screen. fetchUserInfo posts activity.userId to the URL in
 * the first execute argument, requires status "1", and builds a CountBean from the username, id
 * and diamond fields of data. onPostExecute toasts and clears any error left in
 * activity.lastError. Otherwise it passes a non-null bean to activity.saveUser.
 */
package com.draroren.ccflowing.ui.view;

import android.app.Activity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.draroren.ccflowing.bean.CountBean;
import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.net.BaseAsyncTask;
import com.draroren.ccflowing.net.NetHelper;

final class UserInfoTask extends BaseAsyncTask {

    final PostActivity activity;

    public UserInfoTask(PostActivity activity, Activity context, String title) {
        super(context, title, true, false);
        this.activity = activity;
    }

    private CountBean fetchUserInfo(String... params) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("userID", activity.userId));
        String result = NetHelper.post(params[0], list);
        JSONObject jsonResult;
        try {
            jsonResult = new JSONObject(result);
            // A non-"1" status becomes an ApiException carrying the server's info, handled by the
            // catch like a parse failure.
            if (!"1".equals(jsonResult.getString("status"))) {
                throw new ApiException(jsonResult.getString("info"));
            }
            JSONObject data = jsonResult.getJSONObject("data");
            CountBean bean = new CountBean();
            bean.setUserName(data.getString("username"));
            bean.setUserId(data.getString("id"));
            // diamond arrives as a string and is parsed, e.g. "35" becomes 35.
            bean.setDiamond(Integer.parseInt(data.getString("diamond")));
            return bean;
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
    protected final Object doInBackground(Object... params) {
        return fetchUserInfo((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        CountBean bean = (CountBean) result;
        super.onPostExecute(bean);
        if (activity.lastError != null) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.lastError.getMessage(), Toast.LENGTH_LONG).show();
            activity.lastError = null;
        } else {
            if (bean != null) {
                // Only a fully built bean reaches saveUser. Null means an error was already
                // reported above.
                activity.saveUser(bean);
            }
        }
    }
}
