/*
 * Stand-in for the push SDK's PushMessage, written for this project's callers: a pushed message
 * with what its notification shows and what it asks to download. It goes into Intents whole.
 */
package cn.jpush.android.data;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.io.Serializable;
import java.util.ArrayList;

import cn.jpush.android.util.HttpDownloader;

public class PushMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Download kinds read by isResource, isPlugin and isRichMedia. */
	public static final int DOWNLOAD_RESOURCE = 1;
	public static final int DOWNLOAD_PLUGIN = 2;
	public static final int DOWNLOAD_RICH_MEDIA = 3;

	public String messageId;
	/** When set, the notification id comes from this key instead of messageId. */
	public String overrideMessageId;
	public String title;
	public String content;
	/** JSON text handed to the opened screen (JPushInterface.EXTRA_EXTRA). */
	public String extras;
	/** Package that receives the message; empty means this app. */
	public String appPackage;

	public int iconType;
	public int flagType;
	public int defaultsType;
	public boolean alertEnabled;
	public boolean builderEnabled;
	public int builderId;
	public ArrayList<String> actions;

	/** A rich message (its resource downloaded and broadcast) has a type of 0 or more. */
	public int richType = -1;

	public String detailUrl;
	public boolean detailLoaded;

	public String imageUrl;
	public String imagePath;
	public boolean imageDownloaded;

	public String resourceUrl;
	public String resourcePath;

	/** The file a download task fetches, its MD5 (hex) and its kind. */
	public String downloadUrl;
	public String md5;
	public int downloadType;
	/** Tries left for a download task; -1 until the file's size is known. */
	public int retryCount = -1;

	public boolean isRichPush() {
		return richType >= 0;
	}

	public String getUrl() {
		return downloadUrl;
	}

	public String getMd5() {
		return md5;
	}

	public boolean isResource() {
		return downloadType == DOWNLOAD_RESOURCE;
	}

	public boolean isPlugin() {
		return downloadType == DOWNLOAD_PLUGIN;
	}

	public boolean isRichMedia() {
		return downloadType == DOWNLOAD_RICH_MEDIA;
	}

	/**
	 * Fetches the message's full text from its detailUrl into content: the message, or null when
	 * the detail cannot be had.
	 */
	public static PushMessage loadDetail(Context context, PushMessage message) {
		byte[] detail = HttpDownloader.download(message.detailUrl, 5, 5000, 4);
		if (detail == null) {
			return null;
		}
		try {
			message.content = new String(detail, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		return message;
	}
}
