/*
 * Checks the code the user typed. submitVerifyCode sends activity.appKey with the trimmed code
 * input to the URL in the first execute argument, and returns the reply's status and info, or null
 * if the reply is not valid JSON. On status "1", onPostExecute toasts the info and switches the
 * layout to the registration stage. Other statuses only toast the info, and a null map shows
 * nothing.
 */
package com.draroren.ccflowing.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.draroren.ccflowing.net.BaseAsyncTask;
import com.draroren.ccflowing.net.NetHelper;

public final class VerifyCodeSubmitTask extends BaseAsyncTask {

    final RegisterActivity activity;

    public VerifyCodeSubmitTask(RegisterActivity activity, Activity context, String title) {
        super(context, title, true, true);
        this.activity = activity;
    }

    private HashMap submitVerifyCode(String... args) {
        HashMap map = null;
        try {
            map = new HashMap();
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            // appKey is the value stored by a successful VerifyCodeRequestTask.
            list.add(new BasicNameValuePair("Appkey", activity.appKey));
            list.add(new BasicNameValuePair("verifycode", activity.codeInput.getText()
                    .toString().trim()));
            String result = NetHelper.post(args[0], list);
            JSONObject jsonResult = new JSONObject(result);
            String status = jsonResult.getString("status");
            String info = jsonResult.getString("info");
            map.put("status", status);
            map.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
            // Resets the map so a half-filled map is never returned.
            map = null;
        }
        return map;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        return submitVerifyCode((String[]) args);
    }

    @Override
    protected final void onPostExecute(Object result) {
        HashMap map = (HashMap) result;
        // status is non-null whenever map is, because both keys are put only after both getString
        // calls succeed.
        if (map != null && map.get("status").equals("1")) {
            Toast.makeText(activity, (CharSequence) map.get("info"), Toast.LENGTH_SHORT).show();
            // Hides the code row and the verify button, then shows the first row and the register
            // button, so RegisterTask can be started next.
            activity.secondRowLayout.setVisibility(View.GONE);
            activity.firstRowLayout.setVisibility(View.VISIBLE);
            activity.registerButton.setVisibility(View.VISIBLE);
            activity.verifyButton.setVisibility(View.GONE);
        } else if (map != null) {
            Toast.makeText(activity, (CharSequence) map.get("info"), Toast.LENGTH_SHORT).show();
        }
        // The base handling runs here after the UI changes, not before them as in the other tasks.
        super.onPostExecute(result);
    }
}
