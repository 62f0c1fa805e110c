/*
 * Tests that the push screen shows the push_id taken from the JSON in JPush's EXTRA_EXTRA extra,
 * and empty text when that extra is absent. The text helper is shared from NoticeActivityTest.
 */
package com.draroren.ccflowing.ui.view;

import static com.draroren.ccflowing.ui.view.NoticeActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.draroren.ccflowing.R;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

	@Test
	public void showsThePushId() {
		Intent push = new Intent(RuntimeEnvironment.getApplication(), PushActivity.class)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"push_id\":\"7\",\"push_type\":\"0\"}");
		PushActivity screen = Robolectric.buildActivity(PushActivity.class, push).setup().get();
		assertEquals("7", text(screen, R.id.message));
	}

	@Test
	public void showsNoIdWithoutAPayload() {
		Intent bare = new Intent(RuntimeEnvironment.getApplication(), PushActivity.class);
		assertEquals("", text(Robolectric.buildActivity(PushActivity.class, bare).setup().get(), R.id.message));
		// A top-level push_type extra is not the JSON payload, so the message stays empty; the
		// same intent is reused with that one extra added.
		bare.putExtra("push_type", "0");
		assertEquals("", text(Robolectric.buildActivity(PushActivity.class, bare).setup().get(), R.id.message));
	}
}
