/*
 * Stand-in for the push SDK's FileUtil, written for this project's callers.
 */
package cn.jpush.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtil {

	/** The last part of a URL or path: the file's name. */
	public static String getFileName(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/** The file name's extension with its dot (".png"), or "" when it has none. */
	public static String getSuffix(String url) {
		String name = getFileName(url);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot);
	}

	/** Writes data to the file at path, making its folders: true when written. */
	public static boolean saveFile(String path, byte[] data, Context context) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			return true;
		} catch (IOException e) {
			Logger.ioError();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
