/*
 * Base class for network tasks. Before the work starts, it checks for an active connection and
 * then builds a progress dialog, which is dismissed when the task finishes or is cancelled. If
 * there is no connection, it shows a toast and cancels itself before any dialog exists, so
 * AsyncTask calls onCancelled instead of onPostExecute. Subclasses supply doInBackground.
 */
package com.draroren.ccflowing.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.draroren.ccflowing.R;

/**
 * 网络请求AsyncTask的基类
 * 
 */
public abstract class BaseAsyncTask extends AsyncTask {

    protected boolean cancelable;
    protected boolean checkNetwork;
    protected boolean showDialog;
    private String logTag;
    protected ProgressDialog progressDialog;

    public Activity activity;
    /**
     * The text shown in the progress dialog.
     */
    public String message;

    /**
     * @param activity 上层Activity
     * @param message  显示的消息
     * @param showDialog   显示进度Progress
     */
    public BaseAsyncTask(Activity activity, String message, boolean showDialog, boolean cancelable) {
    	
        // The public constructor always turns the network check on.
        this(activity, message, showDialog, cancelable, true);
    }

    private BaseAsyncTask(Activity activity, String message, boolean showDialog, boolean cancelable, boolean checkNetwork) {
        this.checkNetwork = true;
        logTag = BaseAsyncTask.class.getName();
        this.showDialog = true;
        this.cancelable = true;
        this.activity = activity;
        this.message = message;
        this.showDialog = showDialog;
        this.cancelable = cancelable;
        this.checkNetwork = checkNetwork;
    }

    @Override
    protected void onCancelled() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        cancel(true);
    }

    @Override
    protected void onPostExecute(Object result) {
        if (activity.isFinishing()) {
            progressDialog.dismiss();
            return;
        }
        else {
            Log.i(logTag, "onPostExecute  => " + result);
            synchronized (progressDialog) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            return;
        }
    }

    @Override
    protected void onPreExecute() {
        if (checkNetwork) {
        	
            ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();

            if (!(activeInfo != null && activeInfo.isConnected())) {
            	
            	Toast.makeText(activity, "网络异常，请检查网络连接", Toast.LENGTH_LONG).show();
           	 	// Returning here leaves progressDialog null; onCancelled checks for null before it
           	 	// dismisses.
           	 	this.cancel(true);
                return;
            }
        }
        // The dialog is built even when showDialog is false, so onPostExecute still has an object
        // to dismiss.
        progressDialog = new ProgressDialog(activity, R.style.Theme_Transparent);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(cancelable);
        // Touches outside the dialog are ignored. When cancelable is set, only the back key
        // cancels the dialog, and through CancelListener it also cancels the task.
        progressDialog.setCanceledOnTouchOutside(false);
        if (cancelable) 
            progressDialog.setOnCancelListener(new CancelListener(this));
        if (showDialog) {
            synchronized (progressDialog) {
                progressDialog.show();
            }
        }
    }
}
