package com.draroren.ccflowing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.GameServer;

/**
 * What the tests share: the game's server stand-in, started once for the test JVM and named by
 * the ccflowing.server property as the start command does, and AsyncTasks run in the calling
 * thread so that a screen's requests are answered before the test looks at it.
 */
public final class TestSupport {

	private static GameServer server;

	public static synchronized GameServer server() throws IOException {
		if (server == null) {
			server = GameServer.start(0);
		}
		System.setProperty("ccflowing.server", server.url());
		return server;
	}

	/**
	 * Registers a new user on the server stand-in as the register screen does (code request,
	 * code check, register) and returns the server's answer data: username, id, diamond.
	 */
	public static JSONObject newUser(String name, String password) throws Exception {
		GameServer server = server();
		String appkey = call(server, "verify/fetchCode", "mobile=13800000000").getJSONObject("data")
				.getString("Appkey");
		call(server, "verify/verifycode", "Appkey=" + appkey + "&verifycode=" + server.codeFor(appkey));
		return call(server, "Users/register", "username=" + URLEncoder.encode(name, "UTF-8") + "&password="
				+ password + "&Appkey=" + appkey + "&recommend=").getJSONObject("data");
	}

	/** Registers a new user and stores it as the login screen does (name, id, diamonds). */
	public static JSONObject logIn() throws Exception {
		JSONObject user = newUser("u" + System.nanoTime(), "pw");
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
				.putString("user_name", user.getString("username")).putString("user_id", user.getString("id"))
				.putInt("diamond", user.getInt("diamond")).commit();
		return user;
	}

	private static JSONObject call(GameServer server, String s, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/index.php?s=/Jmobile/" + s)
				.openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
			return new JSONObject(in.useDelimiter("\\A").next());
		}
	}

	/** Call before the screen starts: each task's background part then runs at execute(). */
	public static void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Delivers what waits on the main looper: task results, posted work, dialogs. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
