/*
 * Robolectric tests of NotificationUtil. One checks how a PushMessage maps to a notification id.
 * The other checks that buildNotification picks the icon by the message's iconType, uses its
 * content as ticker text, sets the flags and defaults, and attaches a content intent.
 */
package cn.jpush.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import java.util.zip.Adler32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.data.PushMessage;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilTest {

	@Test
	public void notificationIdComesFromNumericOrHashedKey() {
		PushMessage msg = new PushMessage();
		// A numeric messageId with no override becomes the id as it stands.
		msg.messageId = "4711";
		assertEquals(4711, NotificationUtil.getNotificationId(msg, 0));
		// Once overrideMessageId is set, the expected id is that key's Adler32 checksum, cast to
		// int, plus a fixed offset.
		msg.overrideMessageId = "msg-a";
		Adler32 adler = new Adler32();
		adler.update("msg-a".getBytes());
		assertEquals((int) adler.getValue() + 13889152, NotificationUtil.getNotificationId(msg, 1));
	}

	@Test
	public void buildsNotificationForMessage() {
		Context context = RuntimeEnvironment.getApplication();
		PushMessage msg = new PushMessage();
		msg.title = "Market news";
		msg.content = "Prices rise";
		msg.flagType = 1;
		msg.defaultsType = 2;
		int[][] typeIcons = { { 0, android.R.drawable.sym_action_email }, { 2, android.R.drawable.star_big_on },
				{ 3, android.R.drawable.ic_menu_gallery } };
		// Each pair maps an iconType to the drawable the notification must use as its icon.
		for (int[] typeIcon : typeIcons) {
			msg.iconType = typeIcon[0];
			Notification n = NotificationUtil.buildNotification(context, 7, new Intent(), msg, false, false);
			assertEquals(typeIcon[1], n.icon);
			assertEquals("Prices rise", n.tickerText);
			assertEquals(16, n.flags);
			assertEquals(2, n.defaults);
			assertNotNull(n.contentIntent);
		}
	}
}
