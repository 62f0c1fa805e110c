/*
 * Stand-in for the push SDK's PushService, written for this project's callers: it records the
 * thread it runs on, so that work asked from that thread can be moved off it.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

	/** Id of the thread the service runs on; -1 while it has not started. */
	public static long serviceThreadId = -1;

	@Override
	public void onCreate() {
		super.onCreate();
		serviceThreadId = Thread.currentThread().getId();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
