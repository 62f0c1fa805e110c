/*
 * Downloads an apk, named from the app_name extra and fetched from the url extra, into a folder on
 * external storage while showing progress in notification 0. onStartCommand reads the extras and
 * prepares the file and a custom-layout notification. It then starts a DownloadTask thread that
 * calls downloadFile and reports through handler to UpdateHandler. Fields are package-visible
 * because those classes read and replace them; the download thread and the handler share the
 * notification, its RemoteViews and the NotificationManager.
 */
package com.draroren.ccflowing.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.ui.view.GameActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

	private File downloadDir;
	/**
	 * Stays null when external storage is not mounted; the download task then throws on it and
	 * reports a failure.
	 */
	File apkFile;

	NotificationManager notificationManager;
	Notification notification;
	private Intent intent;
	PendingIntent pendingIntent;

	private RemoteViews remoteViews;

	String appName;

	String url;

	public UpdateService() {
		downloadDir = null;
		apkFile = null;

		notificationManager = null;
		notification = null;
		intent = null;
		pendingIntent = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		appName =
				intent.getStringExtra("app_name");
		url =
				intent.getStringExtra("url");

		String status = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(status)) {
			downloadDir = new File(Environment.getExternalStorageDirectory(), "/ccflowing/Download/");
			if (!downloadDir.exists()) {
				downloadDir.mkdirs();
			}
			apkFile = new File(downloadDir.getPath(), appName + ".apk");
			Log.d("updateFile", apkFile.toString());
		}

		notificationManager = (NotificationManager)
				getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.save_me;
		notification.tickerText = "开始下载";

		remoteViews = new RemoteViews(getPackageName(), R.layout.download_layout);
		remoteViews.setTextViewText(R.id.download_title, "正在下载");
		remoteViews.setTextViewText(R.id.progress_text, "0%");
		remoteViews.setProgressBar(R.id.progress, 100, 0, false);
		notification.contentView = remoteViews;

		this.intent = new Intent(this, GameActivity.class);
		this.intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingIntent =
				PendingIntent.getActivity(this, 0, this.intent, 0);
		notification.contentIntent = pendingIntent;

		// Posts the initial 0% notification before the thread starts, so each progress step in
		// downloadFile re-notifies the same id 0.
		notificationManager.notify(0, notification);

		new Thread(new DownloadTask(this)).start();

		// Not sticky: a restart after the process died would bring no intent, so no url.
		return START_NOT_STICKY;
	}

	// file download
	public final long downloadFile(String url, String targetFile) throws Exception {
		int fileSize = -1;
		int downloadCount = 0;
		int progress = 0;
        /* 建立URL连接 */
		URL newUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) newUrl.openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(120000);

		fileSize = conn.getContentLength();

        /* 开始下载 */
		if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
			// Only a 404 becomes this exception; other error codes reach getInputStream, which
			// throws for them.
			throw new Exception("fail!");
		}
		InputStream is = conn.getInputStream();

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(targetFile, false);

			byte[] buffer = new byte[1024];
			int readSize = 0;
			while ((readSize = is.read(buffer)) != -1) {
				fos.write(buffer, 0, readSize);
				downloadCount += readSize;

				// The first chunk always moves the bar to 5%. After that, each chunk raises it by
				// exactly 5 once the real percentage is at least 5 above the shown one. With a
				// 10000-byte file and 1024-byte reads, the second read gives 2048 * 100 / 10000 =
				// 20, and 20 - 5 >= 5 lifts the shown value from 5 to 10. The 100L keeps the
				// product in long so large counts do not overflow int.
				if (progress == 0 ||
						(int) (downloadCount * 100L / fileSize) - 5 >= progress) {
					progress += 5;
					remoteViews.setTextViewText(R.id.progress_text, progress + "%");
					remoteViews.setProgressBar(R.id.progress, 100,
							progress, false);

					notificationManager.notify(0, notification);
				}

			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			is.close();
			if (fos != null) {
				fos.close();
			}
		}

		// Returns the bytes written, which DownloadTask treats as a failure when 0.
		return downloadCount;
	}

	/**
	 * Created with the service, so it uses the looper of the thread that constructs the service;
	 * messages sent from the download thread are handled there.
	 */
	final Handler handler = new UpdateHandler(this);

}
