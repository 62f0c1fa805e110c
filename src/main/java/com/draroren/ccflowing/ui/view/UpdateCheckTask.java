/*
 * Fetches version and sponsor info and acts on it. doInBackground GETs the URL given as the first
 * execute argument and, on status "1", fills StartActivity.versionInfo from the data object.
 * onPostExecute shows a sponsor notice if a sponsor name came back. If a version code came back,
 * it records the server version and download path and runs StartActivity.checkUpdate.
 */
package com.draroren.ccflowing.ui.view;

import android.app.Activity;
import android.util.Log;

import com.draroren.ccflowing.bean.ExtraBean;
import com.draroren.ccflowing.net.BaseAsyncTask;
import com.draroren.ccflowing.net.NetHelper;
import com.draroren.ccflowing.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateCheckTask extends BaseAsyncTask {

    final StartActivity startActivity;
    
    public UpdateCheckTask(StartActivity activity, Activity context, String msg) {
        super(context, msg, true, true);
        this.startActivity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = (String) params[0];
        ExtraBean bean = null;
        String result = NetHelper.get(url);
        try {
            JSONObject jsonResult = new JSONObject(result);
            if ("1".equals(jsonResult.getString("status"))) {
                JSONObject data = jsonResult.getJSONObject("data");
                // versionInfo is replaced before all fields are parsed, so a missing key leaves a
                // partly filled ExtraBean on the activity while the task returns null.
                startActivity.versionInfo  = new ExtraBean();
                startActivity.versionInfo.setVersionCode(data.getString("version_code"));
                startActivity.versionInfo.setContent(data.getString("content"));
                startActivity.versionInfo.setPublicTime(data.getString("public_time"));
                startActivity.versionInfo.setPath(data.getString("path"));
                startActivity.versionInfo.setSponsorName(data.getString("sp_name"));      
                bean = startActivity.versionInfo;
            }
        } catch (JSONException e) {
            // A parse failure, like any status other than "1", returns null, and onPostExecute
            // then does nothing.
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    protected final void onPostExecute(Object result) {
        ExtraBean bean = (ExtraBean) result;
        super.onPostExecute(bean);
        if (bean != null) {
            if(!StringUtils.isEmpty(bean.getSponsorName())){
              StartActivity.showNotice(startActivity, "本期奖品由" + bean.getSponsorName() + "赞助");
            }
            if(!StringUtils.isEmpty(bean.getVersionCode())){
              // The version code must parse as a float, so "1.2" gives 1.2f; a non-numeric code
              // throws NumberFormatException on the UI thread.
              startActivity.serverVersion = Float.parseFloat(bean.getVersionCode());
              // serverVersion and downloadUrl are set before checkUpdate runs, since it is handed
              // the activity that holds them.
              startActivity.downloadUrl = bean.getPath();
              Log.d("serverVersion",  ""+ startActivity.serverVersion);
              Log.d("url", startActivity.downloadUrl);
              StartActivity.checkUpdate(startActivity);
              
            }
        }     
        
    }
    
    
    
    
}
