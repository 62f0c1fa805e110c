/*
 * Stand-in for the push SDK's service DownloadCallback, written for this project's callers: what a
 * download tells the one that asked for it.
 */
package cn.jpush.android.service;

public interface DownloadCallback {

	/**
	 * The download ended without a file: 1 cancelled or stopped, 2 failed, 3 not on the server.
	 */
	void onStop(int reason);

	/**
	 * The file is at path, checked; alreadyThere when it was on disk before this download.
	 */
	void onDownloaded(String path, boolean alreadyThere);
}
