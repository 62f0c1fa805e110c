/*
 * Loads the notice list. fetchNotices posts to the URL given as the first execute argument,
 * requires status "1", and maps each element of the data array into an InfoBean in array order.
 * onPostExecute on the UI thread either toasts and clears the ApiException left in
 * activity.lastError, or hands the list to both activity.notices and the adapter.
 */
package com.draroren.ccflowing.ui.view;

import android.app.Activity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.draroren.ccflowing.bean.InfoBean;
import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.net.BaseAsyncTask;
import com.draroren.ccflowing.net.NetHelper;

final class NoticeLoadTask extends BaseAsyncTask {

    final NoticeActivity activity;

    public NoticeLoadTask(NoticeActivity activity, Activity context, String title) {
        super(context, title, true, true);
        this.activity = activity;
    }

    /**
     * Returns null on any failure, leaving the error in activity.lastError for onPostExecute to
     * show.
     */
    private List fetchNotices(String... params) {
        // The notice list takes no request parameters, so an empty form is posted.
        String result = NetHelper.post(params[0],
                new ArrayList<NameValuePair>());
        JSONObject jsonResult;
        try {
            jsonResult = new JSONObject(result);
            if (!"1".equals(jsonResult.getString("status"))) {
                throw new ApiException(jsonResult.getString("info"));
            }
            JSONArray data = jsonResult.getJSONArray("data");
            JSONObject item;
            InfoBean bean;
            List notices = new ArrayList();
            // The length is read once. An empty data array yields an empty list, which still
            // replaces the adapter's items.
            int size = data.length();
            for (int i = 0; i < size; i++) {
                // getJSONObject and getString throw when an element or key is missing. That aborts
                // the whole list through the JSONException catch instead of skipping the one bad
                // item.
                item = data.getJSONObject(i);
                bean = new InfoBean();
                bean.setTitle(item.getString("title"));
                bean.setContent(item.getString("content"));
                // The summary comes from the server's combine_content field, not from content.
                bean.setSummary(item.getString("combine_content"));
                bean.setAddTime(item.getString("addtime"));
                bean.setDisp(item.getString("disp"));
                notices.add(bean);
            }
            return notices;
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
        return fetchNotices((String[]) args);
    }

    @Override
    protected final void onPostExecute(Object result) {
        List notices = (List) result;
        super.onPostExecute(notices);
        if (activity.lastError != null) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.lastError.getMessage(), Toast.LENGTH_LONG).show();
            activity.lastError = null;
        } else {
            if (notices != null) {
                // The field and the adapter receive the same list instance, so a change through
                // one is seen by the other.
                activity.notices = notices;
                activity.adapter.setItems(notices);
            }
        }
    }
}
