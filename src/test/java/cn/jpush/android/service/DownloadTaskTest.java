/*
 * Robolectric tests of DownloadTask on a resource download of res.zip from a local server. Each
 * test expects a single onStop with reason 2 and no onDownloaded. Both go through download, which
 * marks the message active before building the task, so the test can see the task take it out
 * again.
 */
package cn.jpush.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
		// Port 0 lets the system pick a free loopback port; the handler answers every path with
		// 200 and a four-byte body.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write("data".getBytes());
			exchange.close();
		});
		server.start();
		try {
			assertEquals(List.of("stop 2"), download("http://127.0.0.1:" + server.getAddress().getPort() + "/res.zip"));
		} finally {
			// stop(0) closes at once, freeing the port even when the assertion fails.
			server.stop(0);
		}
	}

	/** A server that takes any request and answers 200 without a length (chunked) fails the same way. */
	@Test
	public void chunkedAnswerWithoutALengthStopsAsFailed() throws Exception {
		// A raw socket server, so the answer is written byte for byte: chunked encoding, one
		// four-byte chunk, then the closing zero chunk.
		try (ServerSocket server = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket client = server.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
					// Reads request lines up to the blank line that ends the headers before
					// answering.
					while (!request.readLine().isEmpty()) {
					}
					client.getOutputStream().write(
							"HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\ndata\r\n0\r\n\r\n".getBytes());
				} catch (IOException e) {
				}
			}).start();
			assertEquals(List.of("stop 2"), download("http://127.0.0.1:" + server.getLocalPort() + "/res.zip"));
		}
	}

	/** Runs a resource download from url; it leaves the active downloads and writes no file. */
	private static List<String> download(String url) {
		Context context = RuntimeEnvironment.getApplication();
		PushMessage message = new PushMessage();
		message.messageId = "77";
		message.downloadType = PushMessage.DOWNLOAD_RESOURCE;
		message.downloadUrl = url;
		// Added before the task exists, so the later check proves that the task removed it.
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
		// These checks run right after the constructor returns, so the test relies on the download
		// having ended by then.
		assertTrue(task.cancelled);
		assertFalse(DownloadService.activeDownloads.contains(message));
		// File.list gives null for a missing directory, so that case fails here too.
		assertEquals(0, new File(PathUtil.getResourceDir(context)).list().length);
		return calls;
	}
}
