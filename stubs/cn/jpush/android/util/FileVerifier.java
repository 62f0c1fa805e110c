/*
 * Stand-in for the push SDK's FileVerifier, written for this project's callers: checks a file
 * against the MD5 digest it should have.
 */
package cn.jpush.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileVerifier {

	/** True when the file's MD5 is the expected hex digest (either case). */
	public static boolean verify(String md5, File file) {
		if (StringUtil.isEmpty(md5)) {
			return false;
		}
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString().equalsIgnoreCase(md5);
		} catch (IOException e) {
			Logger.ioError();
			return false;
		} catch (NoSuchAlgorithmException e) {
			Logger.exception();
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
