/*
 * Stand-in for the push SDK's DownloadInterruptedException, written for this project's callers:
 * thrown when a download is cancelled or its length cannot be read.
 */
package cn.jpush.android;

public class DownloadInterruptedException extends Exception {

	private static final long serialVersionUID = 1L;

	public DownloadInterruptedException(String message) {
		super(message);
	}
}
