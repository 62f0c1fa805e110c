/*
 * Stand-in for the push SDK's ServiceInterface, written for this project's callers. The push
 * server that receives reports cannot be had: a report of what happened to a message is logged.
 */
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.util.Logger;

public final class ServiceInterface {

	/** Reports an action code (1018: the notification was shown) for a message. */
	public static void reportAction(String messageId, int action, Context context) {
		Logger.debug(Logger.TAG, "message " + messageId + " action " + action);
	}
}
