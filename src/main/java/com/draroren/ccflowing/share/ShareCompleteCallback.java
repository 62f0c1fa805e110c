package com.draroren.ccflowing.share;

/**
 * Told when a share has gone out.
 */
public interface ShareCompleteCallback {

	void onShareComplete();
}
