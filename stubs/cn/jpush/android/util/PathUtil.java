/*
 * Stand-in for the push SDK's PathUtil, written for this project's callers: the folders the SDK
 * keeps its files in, under the app's files folder. Each path ends with a separator, since the
 * callers append file names to it.
 */
package cn.jpush.android.util;

import android.content.Context;

import java.io.File;

public final class PathUtil {

	private static String dir(Context context, String name) {
		return new File(new File(context.getFilesDir(), "push"), name).getAbsolutePath() + File.separator;
	}

	/** The folder of one message's files. */
	public static String getMessageDir(Context context, String messageId) {
		return dir(context, "messages" + File.separator + messageId);
	}

	/** The folder of one message's files as a file URL, for a page to load them from. */
	public static String getMessageDirPrefix(Context context, String messageId) {
		return "file://" + getMessageDir(context, messageId);
	}

	public static String getResourceDir(Context context) {
		return dir(context, "resources");
	}

	public static String getPluginDir(Context context) {
		return dir(context, "plugins");
	}
}
