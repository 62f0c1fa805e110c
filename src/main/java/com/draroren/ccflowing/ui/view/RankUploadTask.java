/*
 * Uploads a game result to the ranking endpoint. uploadRank packs the PostActivity's money totals,
 * health, remarks, days, user id and an encoded picture into form fields, posts them to a fixed
 * URL, and returns the reply's info and status as a map. onPostExecute on the UI thread records
 * the outcome in activity.uploaded and toasts the server's info. On success it also disables the
 * upload button so the same result cannot be sent twice, and a null map yields a fixed failure
 * toast.
 */
package com.draroren.ccflowing.ui.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.draroren.ccflowing.net.BaseAsyncTask;
import com.draroren.ccflowing.net.NetHelper;
import com.draroren.ccflowing.util.ImageEncoder;
import com.draroren.ccflowing.util.TimeUtil;

final class RankUploadTask extends BaseAsyncTask {

    final PostActivity activity;

    public RankUploadTask(PostActivity activity, Activity context, String title) {
        super(context, title, true, true);
        this.activity = activity;
    }

    /**
     * Ignores the execute arguments. Every value is read from the activity when the worker runs,
     * so a change made after execute is still sent.
     */
    private Map uploadRank() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // rank_time is the send time in seconds, as given by TimeUtil.
        long now = TimeUtil.currentSeconds();
        // Numeric fields are turned into decimal strings by concatenation, e.g. a total of 1500 is
        // sent as "1500".
        list.add(new BasicNameValuePair("rank_time", now + ""));
        list.add(new BasicNameValuePair("rank_money", activity.total + ""));
        list.add(new BasicNameValuePair("rank_health", activity.health + ""));
        list.add(new BasicNameValuePair("rank_remarks", activity.info));
        list.add(new BasicNameValuePair("rank_deposit", activity.deposit + ""));
        list.add(new BasicNameValuePair("rank_arrears", activity.debt + ""));
        list.add(new BasicNameValuePair("rank_cash", activity.cash + ""));
        list.add(new BasicNameValuePair("rank_days", activity.days + ""));
        list.add(new BasicNameValuePair("users_id", activity.userId));
        list.add(new BasicNameValuePair("userID", activity.userId));
        // ImageEncoder turns picBuffer into a string so it can travel as an ordinary form field.
        String encodedPic = ImageEncoder.encode(activity.picBuffer);
        list.add(new BasicNameValuePair("pic", encodedPic));
        String result = NetHelper
                .post("https://api.example/index.php?s=/Jmobile/GameRank/addRank", list);
        Log.d("json=========================>", result);
        JSONObject jsonResult;
        // map stays null when the reply is not JSON or lacks status or info, and onPostExecute
        // then reports a failed upload.
        Map map = null;
        try {
            jsonResult = new JSONObject(result);
            map = new HashMap();
            map.put("info", jsonResult.getString("info"));
            map.put("status", jsonResult.getString("status"));
        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return uploadRank();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Map map = (Map) result;
        super.onPostExecute(map);
        if (map != null) {
            // Only status "1" counts as success. Any other value leaves uploaded false and the
            // button enabled for another try.
            if ("1".equals(map.get("status"))) {
                activity.uploadButton.setEnabled(false);
                activity.uploaded = true;
            } else {
                activity.uploaded = false;
            }
            Toast.makeText(activity.getApplicationContext(),
                    (CharSequence) map.get("info"), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "上传失败", Toast.LENGTH_LONG)
                    .show();
            activity.uploaded = false;
        }
    }
}
