package com.draroren.ccflowing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;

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

	/** Call before the screen starts: each task's background part then runs at execute(). */
	public static void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Delivers what waits on the main looper: task results, posted work, dialogs. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
