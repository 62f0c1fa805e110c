/*
 * Stand-in for the push SDK's PushReceiver, written for this project's callers: the receiver that
 * a custom notification's tap is sent to. Only the class has to exist here.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
