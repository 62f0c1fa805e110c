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

/**
 * Uploads the chosen sponsor image for the user and closes the screen once the server accepts it.
 */
final class SponsorUploadTask extends BaseAsyncTask {

    final SponsorActivity activity;

    public SponsorUploadTask(SponsorActivity ctx, Activity context, String title) {
        super(context, title, true, true);
        this.activity = ctx;
    }

    private Boolean uploadSponsorPic(String... params) {
        Boolean flag = null;
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // imageBytes is encoded to text so it can go out as the pic form field.
        String body = ImageEncoder.encode(activity.imageBytes);
        pairs.add(new BasicNameValuePair("userID", activity.userId));
        pairs.add(new BasicNameValuePair("pic", body));
        String json = NetHelper.post(params[0], pairs);
        try {
            JSONObject buffer = new JSONObject(json);
            // Only status "1" counts as success and any other status gives false. null means the
            // reply could not be parsed.
            flag = "1".equals(buffer.getString("status")) ? true : false;
        } catch (JSONException e) {
            e.printStackTrace();
            activity.lastError = new ApiException(e);
        }
        return flag;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        return uploadSponsorPic((String[]) args);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean flag = (Boolean) result;
        super.onPostExecute(flag);
        // A parse error is shown and cleared, and the success or failure branch runs only
        // otherwise.
        if (activity.lastError != null) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.lastError.getMessage(), Toast.LENGTH_LONG).show();
            activity.lastError = null;
        } else {
            if (flag) {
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
