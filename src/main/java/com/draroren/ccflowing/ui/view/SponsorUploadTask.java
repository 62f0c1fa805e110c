/*
 * Uploads the sponsor picture. uploadSponsorPic encodes activity.imageBytes with ImageEncoder,
 * posts it with the userID to the URL in the first execute argument, and reduces the reply to
 * whether status is "1". The returned Boolean has three states: true, false, or null after a parse
 * error, which is recorded in activity.lastError. onPostExecute toasts that error, or on
 * acceptance saves the picture and closes the screen, or otherwise toasts a fixed failure message.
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

import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.net.BaseAsyncTask;
import com.draroren.ccflowing.net.NetHelper;
import com.draroren.ccflowing.util.ImageEncoder;

final class SponsorUploadTask extends BaseAsyncTask {

    final SponsorActivity activity;

    public SponsorUploadTask(SponsorActivity activity, Activity context, String title) {
        super(context, title, true, true);
        this.activity = activity;
    }

    private Boolean uploadSponsorPic(String... params) {
        // Stays null unless parsing succeeds, so a JSONException leaves it null together with
        // lastError.
        Boolean accepted = null;
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        String encodedPic = ImageEncoder.encode(activity.imageBytes);
        pairs.add(new BasicNameValuePair("userID", activity.userId));
        pairs.add(new BasicNameValuePair("pic", encodedPic));
        String result = NetHelper.post(params[0], pairs);
        try {
            JSONObject jsonResult = new JSONObject(result);
            // "1" gives true. "0" or any other string gives false, which the UI treats as a
            // rejected upload.
            accepted = "1".equals(jsonResult.getString("status"));
        } catch (JSONException e) {
            e.printStackTrace();
            activity.lastError = new ApiException(e);
        }
        return accepted;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        return uploadSponsorPic((String[]) args);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean accepted = (Boolean) result;
        super.onPostExecute(accepted);
        if (activity.lastError != null) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.lastError.getMessage(), Toast.LENGTH_LONG).show();
            activity.lastError = null;
        } else {
            // In this task lastError is set only when parsing fails, the same case that leaves
            // accepted null. That keeps this unboxing to a non-null value.
            if (accepted) {
                Toast.makeText(activity.getApplicationContext(), "上传成功！",
                        Toast.LENGTH_LONG).show();
                // Disabled before the picture is saved and finish(), so it cannot be pressed again on
                // the way out.
                activity.submitButton.setEnabled(false);
                SponsorActivity.saveBitmap(activity);
                activity.finish();
            } else {
                Toast.makeText(activity.getApplicationContext(), "上传失败！",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
