/*
 * Stand-in for the push SDK's NotificationHandler, written for this project's callers: posts a
 * built notification on its looper; a message's what is the notification's id.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class NotificationHandler extends Handler {

	private final Notification notification;

	private final NotificationManager notificationManager;

	public NotificationHandler(Looper looper, Notification notification, NotificationManager notificationManager) {
		super(looper);
		this.notification = notification;
		this.notificationManager = notificationManager;
	}

	@Override
	public void handleMessage(Message msg) {
		notificationManager.notify(msg.what, notification);
	}
}
