/*
 * Robolectric tests of UpdateService. Each starts the service with an app name and a URL, then
 * follows its download through NotificationManager's notifications, whose results the download
 * thread posts to the main looper. One test downloads from the test game server and checks the
 * saved file and the install offer. The other gets a 404 and checks the failure notice and that
 * the service stops itself.
 */
package com.draroren.ccflowing.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.TestSupport;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

	@Test
	public void downloadsTheFileWithProgressThenOffersTheInstall() throws Exception {
		// The saved file is looked up under the external storage directory, which is reported as
		// mounted here.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, UpdateService.class).putExtra("app_name", "City Trader")
				.putExtra("url", TestSupport.server().url() + "/download/ccflowing.apk");
		// Started as the system starts it, but without the controller idling the main looper, so
		// the download's result waits there until the test has read the progress.
		// Not sticky: the system never restarts it without its intent.
		assertEquals(Service.START_NOT_STICKY,
				Robolectric.buildService(UpdateService.class, intent).create().get().onStartCommand(intent, 0, 1));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The download thread hands its result to the main looper when it is done.
		for (int i = 0; i < 400 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(50);
		}
		// Inflates the progress notification's RemoteViews to read its text; notification id 0
		// carries the progress.
		View progress = shadowOf(manager).getNotification(0).contentView.apply(app, null);
		// Read before idling, so at least some progress must already have been published.
		assertNotEquals("0%", ((TextView) progress.findViewById(R.id.progress_text)).getText().toString());

		// Running the queued work ends the download: notification 0 is gone and notification 1
		// offers the install.
		TestSupport.idle();
		File apk = new File(Environment.getExternalStorageDirectory(), "ccflowing/Download/City Trader.apk");
		// The stand-in serves 1536 bytes.
		assertEquals(1536, apk.length());
		assertNull(shadowOf(manager).getNotification(0));
		Notification install = shadowOf(manager).getNotification(1);
		assertEquals("下载成功，点击安装", install.extras.getString(Notification.EXTRA_TEXT));
		Intent open = shadowOf(install.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The install intent points at the same file that was checked for 1536 bytes.
		assertEquals(apk.getPath(), open.getData().getPath());
	}

	@Test
	public void aMissingDownloadShowsTheFailureAndStops() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A length of -1 sends the 404 with no body.
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		try {
			Intent intent = new Intent(app, UpdateService.class).putExtra("app_name", "City Trader")
					.putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.apk");
			UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().get();
			service.onStartCommand(intent, 0, 1);
			// A shorter wait, 100 × 50 ms = 5 s, for the failure to be posted.
			for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
				Thread.sleep(50);
			}
			TestSupport.idle();
			NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			assertEquals("下载失败", shadowOf(manager).getNotification(0).extras.getString(Notification.EXTRA_TEXT));
			// True only if the service called stopSelf after the failure.
			assertTrue(shadowOf(service).isStoppedBySelf());
		} finally {
			server.stop(0);
		}
	}
}
