/*
 * Stand-in for the push SDK's JPushInterface, written for this project's callers: the extra a
 * notification's screen reads and the notification builders.
 */
package cn.jpush.android.api;

public final class JPushInterface {

	/** Extra of the intent a notification opens: the message's extras, as JSON text. */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static final PushNotificationBuilder DEFAULT_BUILDER = new PushNotificationBuilder();

	/** The builder for an id: the app sets no builders of its own, so the basic one. */
	public static PushNotificationBuilder getNotificationBuilder(int builderId) {
		return DEFAULT_BUILDER;
	}

	/** Whether the app set a builder of its own for the id: it sets none. */
	public static boolean isCustomBuilder(int builderId) {
		return false;
	}
}
