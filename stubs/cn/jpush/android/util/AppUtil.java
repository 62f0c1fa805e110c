/*
 * Stand-in for the push SDK's AppUtil, written for this project's callers: the app's silent
 * hours, the screen a notification opens and the receivers the app declares.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Calendar;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.PushMessage;

public final class AppUtil {

	/** Settings (PrefsUtil) holding the silent hours, 0-23 each; unset means never silent. */
	public static final String SILENCE_START_HOUR = "silence_start_hour";
	public static final String SILENCE_END_HOUR = "silence_end_hour";

	/** True within the silent hours, when notifications make no sound or vibration. */
	public static boolean isSilentTime(Context context) {
		int start = PrefsUtil.getInt(context, SILENCE_START_HOUR, -1);
		int end = PrefsUtil.getInt(context, SILENCE_END_HOUR, -1);
		if (start < 0 || end < 0) {
			return false;
		}
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (start <= end) {
			return hour >= start && hour < end;
		}
		return hour >= start || hour < end;
	}

	/**
	 * The intent a message's notification opens: the app's launch screen, given the message's
	 * extras under JPushInterface.EXTRA_EXTRA. The last argument makes no difference here.
	 */
	public static Intent getNotificationIntent(Context context, PushMessage message, boolean multi) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent == null) {
			intent = new Intent().setPackage(context.getPackageName());
		}
		intent.putExtra(JPushInterface.EXTRA_EXTRA, message.extras);
		return intent;
	}

	/** True when the app's manifest declares the receiver class. */
	public static boolean isReceiverDeclared(Context context, String className) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_RECEIVERS);
			if (info.receivers != null) {
				for (ActivityInfo receiver : info.receivers) {
					if (receiver.name.equals(className)) {
						return true;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.exception();
		}
		return false;
	}
}
