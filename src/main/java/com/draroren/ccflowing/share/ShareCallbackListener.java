package com.draroren.ccflowing.share;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Hears the sharing SDK's outcome and tells the callback when a share has completed.
 */
public class ShareCallbackListener implements PlatformActionListener {

	private ShareCompleteCallback callback;

	public void setCallback(ShareCompleteCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onComplete(HashMap<String, Object> shared) {
		callback.onShareComplete();
	}
}
