/*
 * Stand-in for the sharing SDK's listener that hears the outcome of a share.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	/**
	 * The share went out; shared holds the content that was shared.
	 */
	void onComplete(HashMap<String, Object> shared);
}
