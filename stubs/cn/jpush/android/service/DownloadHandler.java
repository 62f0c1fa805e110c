/*
 * Stand-in for the push SDK's DownloadHandler, written for this project's callers: while its
 * DownloadTask runs, it logs the task's progress every two seconds on the given looper.
 */
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.util.Logger;

public class DownloadHandler extends Handler {

	private static final long INTERVAL = 2000;

	private final DownloadTask task;

	/** The callback is the task's own; progress is not part of it, so it is not kept. */
	public DownloadHandler(DownloadTask task, Looper looper, DownloadCallback callback) {
		super(looper);
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		if (task.cancelled) {
			return;
		}
		Logger.debug(Logger.TAG, "downloaded " + task.downloadedBytes + " of " + task.totalBytes + " bytes");
		sendEmptyMessageDelayed(0, INTERVAL);
	}
}
