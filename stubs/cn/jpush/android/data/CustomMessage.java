/*
 * Stand-in for the push SDK's CustomMessage, written for this project's callers: a message whose
 * notification the app's builder makes, with a body and, for a rich message, a page and the
 * resources the page uses.
 */
package cn.jpush.android.data;

import java.util.ArrayList;

public class CustomMessage extends PushMessage {

	private static final long serialVersionUID = 1L;

	public String body;
	public String pageUrl;
	public ArrayList<String> resourceUrls;
}
