/*
 * Loads the event list in the background and hands it to ActiveActivity on the UI thread.
 * doInBackground posts an empty parameter list to the URL given as the first execute argument and
 * turns a status/data JSON reply into TextBean objects. onPostExecute then either shows the
 * failure or installs the list. The two methods share the result they return and
 * activity.lastError, which doInBackground sets on failure and onPostExecute clears once it has
 * shown it.
 */
package com.draroren.ccflowing.ui.view;

import android.app.Activity;
import android.widget.Toast;

import com.draroren.ccflowing.bean.TextBean;
import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.net.BaseAsyncTask;
import com.draroren.ccflowing.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the event list with an empty POST body and shows it in the adapter; errors go through
 * activity.lastError.
 */
final class ActiveLoadTask extends BaseAsyncTask {

    /**
     * Owning activity; the task reads and writes its lastError, activities and adapter fields
     * directly.
     */
    final ActiveActivity activity;
    
    public ActiveLoadTask(ActiveActivity activity, Activity context, String msg) {
        super(context, msg, true, true);
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // params[0] must be a String URL; any other type throws ClassCastException on the
        // background thread.
        String url = (String) params[0];
        List<TextBean> finishList = null;
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        String result = NetHelper.post(url, nvps);
        
        try {
            JSONObject jsonResult = new JSONObject(result);
            // Only status "1" counts as success; any other status throws an ApiException carrying
            // the server's info text, which the catch below stores.
            if ("1".equals(jsonResult.getString("status"))) {
                JSONArray data = jsonResult.getJSONArray("data");
                // Each entry maps name, description, content, starttime and endtime to a TextBean;
                // ActiveItemClickListener reads all but the description.
                finishList = new ArrayList<TextBean>();
                for (int i = 0; i < data.length(); i++) {
                    TextBean bean = new TextBean();
                    JSONObject item = data.getJSONObject(i);
                    bean.setName(item.getString("name"));
                    bean.setDescription(item.getString("description"));
                    bean.setContent(item.getString("content"));
                    bean.setStartTime(item.getString("starttime"));
                    bean.setEndTime(item.getString("endtime"));
                    
                    finishList.add(bean);
                }
            } else {
                throw new ApiException(jsonResult.getString("info"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure partway through the array discards the rows already built, so the
            // adapter never receives a partial list.
            finishList = null;
            // Wrapping the parse error in ApiException lets onPostExecute report malformed replies
            // and server refusals the same way.
            activity.lastError = new ApiException(e);
        } catch (ApiException e) {
            e.printStackTrace();
            activity.lastError = e;
        }
        return finishList;
    }

    @Override
    protected final void onPostExecute(Object result) {
        List<TextBean> list = (List<TextBean>) result;
        // The superclass completion runs before the error check, so it happens whether or not the
        // load succeeded.
        super.onPostExecute(list);

        // An error takes priority over the result, and it is cleared after the toast so the next
        // run starts without it.
        if (activity.lastError != null) {
            Toast.makeText(activity.getApplicationContext(), activity.lastError.getMessage(),
                    Toast.LENGTH_LONG).show();
            activity.lastError = null;
        } else if (list != null) {
            // Both activities and the adapter are updated because ActiveItemClickListener looks
            // rows up in activities, not in the adapter.
            activity.activities = list;
            activity.adapter.setItems(list);
            
                       
        }
    }
}
