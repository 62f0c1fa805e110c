/*
 * Stand-in for the push SDK's PushNotificationBuilder, written for this project's callers: the
 * basic builder, a notification with the app's icon and name and the message's text.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;

import java.util.Map;

import cn.jpush.android.PushConfig;

public class PushNotificationBuilder {

	/** What the builder hands on with the notification's tap: the basic builder has none. */
	public String getBuilderArgument() {
		return "";
	}

	/**
	 * A notification showing content; the caller sets its tap intent. Uses PushConfig.appContext.
	 * The extras are not shown by the basic builder.
	 */
	public Notification buildNotification(String content, Map extras) {
		Context context = PushConfig.appContext;
		Notification notification = new Notification();
		notification.icon = context.getApplicationInfo().icon;
		notification.tickerText = content;
		notification.when = System.currentTimeMillis();
		notification.setLatestEventInfo(context, context.getApplicationInfo().loadLabel(context.getPackageManager()),
				content, null);
		return notification;
	}
}
