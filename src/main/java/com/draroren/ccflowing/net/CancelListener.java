/*
 * Cancels the task with interruption when its progress dialog is cancelled, so AsyncTask then
 * calls onCancelled instead of onPostExecute.
 */
package com.draroren.ccflowing.net;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

	final BaseAsyncTask task;

    CancelListener(BaseAsyncTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }
}
