/*
 * Worker-thread body that downloads the service's url into its apk file, then posts what 1 to the
 * service's handler for a non-empty download, or 0 for an empty one or any exception.
 */
package com.draroren.ccflowing.service;

import android.os.Message;

final class DownloadTask implements Runnable {
final UpdateService service;

DownloadTask(UpdateService updateService) {
	service = updateService;
}

	public final void run() {
		Message msg = new Message();
		try {
			long downloadSize =
					service.downloadFile(service.url, service.apkFile.toString());
			// An empty download is sent as a failure (what stays 0).
			if (downloadSize > 0) {
				msg.what = 1;
			}
			service.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = 0;
			service.handler.sendMessage(msg);
		}
	}
}
