/*
 * Handles the download task's result on the looper of the service's handler and updates the
 * notifications. For what 0, notification 0 is replaced with a failure text. For what 1, the
 * progress notification is cancelled and notification 1 is posted; tapping it opens the downloaded
 * apk with an ACTION_VIEW intent of the Android package type. Every branch ends by stopping the
 * service.
 */
package com.draroren.ccflowing.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler {
final UpdateService service;

UpdateHandler(UpdateService updateService) {
	service = updateService;
}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
            case 0:
                service.notification.setLatestEventInfo(service, service.appName, "下载失败", service.pendingIntent);
                service.notificationManager.notify(0, service.notification);
                service.stopSelf();
                break;
            case 1:
                service.notificationManager.cancel(0);

                //安装apk
                Uri uri = Uri.fromFile(service.apkFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");

				// The pending intent is replaced so the success notification points at the apk
				// rather than at the game activity set up in UpdateService.
				service.pendingIntent =
                        PendingIntent.getActivity(service, 0, intent, 0);
				service.notification.flags = Notification.FLAG_AUTO_CANCEL;

                service.notification.setLatestEventInfo(service, service.appName, "下载成功，点击安装", service.pendingIntent);
                service.notificationManager.notify(1, service.notification);
                // fall through
            default:
                service.stopSelf();
                break;
        }
    }
}
