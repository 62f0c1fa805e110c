package com.draroren.ccflowing.share;

import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import java.util.HashMap;

/**
 * The share-content callback for a Twitter share. The sharing stand-in names no platform, so
 * no share is a Twitter one and the content goes out as PostActivity set it.
 */
public class TwitterShareCustomizer implements ShareContentCustomizeCallback {

	@Override
	public void onShare(HashMap<String, Object> paramsToShare) {
	}
}
