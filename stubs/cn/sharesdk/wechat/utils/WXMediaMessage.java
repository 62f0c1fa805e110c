/*
 * Stand-in for the sharing SDK's WeChat message.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

	public Object mediaObject;
}
