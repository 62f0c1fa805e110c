/*
 * Stand-in for the sharing SDK's activity that WeChat starts with its requests. No WeChat can be
 * had here: the request comes in the starting Intent. An EXTRA_EXT_INFO extra is an app-extend
 * message to show (onShowMessageFromWXReq); an EXTRA_GET_MESSAGE extra asks the app for a
 * message (onGetMessageFromWXReq). The activity finishes once the request is handed on.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	public static final String EXTRA_GET_MESSAGE = "wechat_get_message";
	public static final String EXTRA_EXT_INFO = "wechat_ext_info";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent.hasExtra(EXTRA_EXT_INFO)) {
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = obj;
			onShowMessageFromWXReq(msg);
		} else if (intent.hasExtra(EXTRA_GET_MESSAGE)) {
			onGetMessageFromWXReq(new WXMediaMessage());
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
