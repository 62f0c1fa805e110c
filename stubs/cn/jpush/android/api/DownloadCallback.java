/*
 * Stand-in for the push SDK's api DownloadCallback, written for this project's callers: once a
 * message's file is downloaded, its notification is shown through the NotificationHandler.
 */
package cn.jpush.android.api;

import cn.jpush.android.data.PushMessage;
import cn.jpush.android.util.Logger;

public class DownloadCallback implements cn.jpush.android.service.DownloadCallback {

	private final NotificationHandler handler;

	private final int notificationId;

	private final PushMessage message;

	public DownloadCallback(NotificationHandler handler, int notificationId, PushMessage message) {
		this.handler = handler;
		this.notificationId = notificationId;
		this.message = message;
	}

	@Override
	public void onDownloaded(String path, boolean alreadyThere) {
		handler.sendEmptyMessage(notificationId);
	}

	@Override
	public void onStop(int reason) {
		Logger.warn(Logger.TAG, "download of message " + message.messageId + " stopped: " + reason);
	}
}
