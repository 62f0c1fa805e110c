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

/**
 * Loads the notice list from the URL given as the first execute argument and hands it to the
 * activity's adapter.
 */
final class NoticeLoadTask extends BaseAsyncTask {

    final NoticeActivity activity2;

    public NoticeLoadTask(NoticeActivity ctx, Activity context, String title) {
        super(context, title, true, true);
        this.activity2 = ctx;
    }

    /**
     * Returns null on any failure, leaving the error in activity2.userSession for onPostExecute to
     * show.
     */
    private List fetchNotices(String... params) {
        String json = NetHelper.post(params[0],
                new ArrayList<NameValuePair>());
        JSONObject buffer;
        try {
            buffer = new JSONObject(json);
            // Any status other than "1" is a server failure whose "info" text becomes the message.
            if (!"1".equals(buffer.getString("status"))) {
                throw new ApiException(buffer.getString("info"));
            }
            JSONArray array = buffer.getJSONArray("data");
            JSONObject temp;
            InfoBean bean;
            List notices = new ArrayList();
            int size = array.length();
            // Every field is required, so one missing key in any entry fails the whole list.
            for (int i = 0; i < size; i++) {
                temp = array.getJSONObject(i);
                bean = new InfoBean();
                bean.setFirst(temp.getString("title"));
                bean.setSecond(temp.getString("content"));
                bean.setThird(temp.getString("combine_content"));
                bean.setFourth(temp.getString("addtime"));
                bean.setFifth(temp.getString("disp"));
                notices.add(bean);
            }
            return notices;
        } catch (JSONException e) {
            e.printStackTrace();
            activity2.userSession = new ApiException(e);
        } catch (ApiException e) {
            e.printStackTrace();
            activity2.userSession = e;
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
        // An error wins over the result and is cleared once shown.
        if (activity2.userSession != null) {
            Toast.makeText(activity2.getApplicationContext(),
                    activity2.userSession.getMessage(), Toast.LENGTH_LONG).show();
            activity2.userSession = null;
        } else {
            // On failure the previous list is left in place.
            if (notices != null) {
                activity2.notices = notices;
                activity2.adapter.setItems(notices);
            }
        }
    }
}
