/*
 * Stand-in for the sharing SDK's callback that may change the content just before it is shared.
 */
package cn.sharesdk.onekeyshare;

import java.util.HashMap;

public interface ShareContentCustomizeCallback {

	void onShare(HashMap<String, Object> paramsToShare);
}
