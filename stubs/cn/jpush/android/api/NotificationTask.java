/*
 * Stand-in for the push SDK's NotificationTask, written for this project's callers: shows a
 * message's notification on the thread it runs on.
 */
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.data.PushMessage;

public class NotificationTask implements Runnable {

	private final Context context;

	private final PushMessage message;

	public NotificationTask(Context context, PushMessage message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		NotificationUtil.handleMessage(context, message);
	}
}
