/*
 * Stand-in for the push SDK's DownloadService, written for this project's callers: it holds the
 * downloads in progress, which a DownloadTask drops when it ends.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.data.PushMessage;

public class DownloadService extends Service {

	public static final List<PushMessage> activeDownloads = Collections.synchronizedList(new ArrayList<PushMessage>());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
