package cn.jpush.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.data.PushMessage;
import cn.jpush.android.util.PathUtil;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

	/**
	 * The request's header names are hidden (empty text), so a server refuses it (400): the task
	 * stops once with "failed", leaves the active downloads and writes no file.
	 */
	@Test
	public void refusedDownloadStopsAndLeavesActiveDownloads() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write("data".getBytes());
			exchange.close();
		});
		server.start();
		try {
			Context context = RuntimeEnvironment.getApplication();
			PushMessage message = new PushMessage();
			message.messageId = "77";
			message.downloadType = PushMessage.DOWNLOAD_RESOURCE;
			message.downloadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/res.zip";
			DownloadService.activeDownloads.add(message);
			final List<String> calls = new ArrayList<>();
			DownloadTask task = new DownloadTask(context, message, new Bundle(), new DownloadCallback() {
				@Override
				public void onStop(int reason) {
					calls.add("stop " + reason);
				}

				@Override
				public void onDownloaded(String path, boolean alreadyThere) {
					calls.add("downloaded");
				}
			}, 0);
			assertEquals(List.of("stop 2"), calls);
			assertTrue(task.cancelled);
			assertFalse(DownloadService.activeDownloads.contains(message));
			assertEquals(0, new File(PathUtil.getResourceDir(context)).list().length);
		} finally {
			server.stop(0);
		}
	}
}
