/*
 * Wraps a failure as an exception with an int code and its own message. The exception constructor
 * picks the code from the type of the cause and looks up its text in a static table, which
 * loadErrorMessages fills from a string-array resource. If that table has not been loaded, the
 * lookup finds nothing and the message is null. getMessage returns the stored text, not the
 * cause's text.
 */
package com.draroren.ccflowing.data;

import android.content.Context;
import android.text.TextUtils;

import com.draroren.ccflowing.R;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * API异常
 * 
 */
public final class ApiException extends Exception {

	/**
	 * 错误码
	 */
	private int errorCode;

	/**
	 * 错误信息
	 */
	private String message;

	/**
	 * 错误码与错误信息映射
	 */
	private static final Map ERROR_MESSAGES = new HashMap();

	/**
	 * 根据异常创建API错误
	 * 
	 * @param e
	 *            异常
	 */
	public ApiException(Exception e) {
		super(e);

		// The checks run in this order. Any exception that none of them matches, such as a plain
		// IOException, gets code 903.
		if (e instanceof UnknownHostException) {
			errorCode = 907;
		} else if (e instanceof IllegalArgumentException) {
			errorCode = 909;
		} else if (e instanceof IllegalStateException) {
			errorCode = 908;
		} else if (e instanceof SocketTimeoutException
				|| e instanceof ConnectTimeoutException) {
			// 请求超时
			errorCode = 905;
		} else if (e instanceof SocketException) {
			// 连接失败
			errorCode = 904;
		} else {
			// 未定义异常
			errorCode = 903;
		}
		this.message = lookupMessage(this.errorCode);
	}

	/**
	 * errorCode stays 0 here and in the no-argument constructor; the server's status 2 uses the
	 * two-argument one.
	 */
	public ApiException(String message) {
		this.message = message;
	}

	public ApiException() {
	}

	public ApiException(String message, int errorCode) {
		this.message = message;
		this.errorCode = errorCode;
	}

	/**
	 * 根据错误代码查找错误信息
	 * 
	 * @param errorCode
	 *            错误代码
	 * @return 错误信息
	 */
	private static synchronized String lookupMessage(int errorCode) {
		String key = String.valueOf(errorCode);
		// Codes are stored as string keys, so code 905 is looked up as "905".
		if (ERROR_MESSAGES.containsKey(key)) {
			return (String) ERROR_MESSAGES.get(key);
		}
		// 未知错误码时返回键"0"的信息
		return (String) ERROR_MESSAGES.get("0");
	}

	/****
	 * 导入错误信息映射
	 * 
	 * @param context
	 *            系统上下文
	 */
	public static void loadErrorMessages(Context context) {
		String strings[] = context.getResources().getStringArray(
				R.array.error_messages);
		int count = strings.length;
		for (int i = 0; i < count; i++) {
			String entry = strings[i];
			// An entry such as "905=text" gives the key "905". Entries with no '=' or with more
			// than one are skipped, and a repeated key keeps the later text.
			String parts[] = TextUtils.split(entry, "=");
			if (parts != null && parts.length == 2) {
				ERROR_MESSAGES.put(parts[0], parts[1]);
			}
		}
	}

	public final int getErrorCode() {
		return this.errorCode;
	}

	@Override
	public final String getMessage() {
		return this.message;
	}
}
