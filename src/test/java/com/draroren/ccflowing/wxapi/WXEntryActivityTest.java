/*
 * Builds WXEntryActivity from an intent with a single extra and checks two reactions: a
 * get-message request starts StartActivity, and an ext-info text is shown as a toast.
 */
package com.draroren.ccflowing.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.draroren.ccflowing.ui.view.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	private static WXEntryActivity open(String extra, String value) {
		// An explicit intent carrying one extra keyed by a WechatHandlerActivity constant.
		Intent request = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra(extra, value);
		return Robolectric.buildActivity(WXEntryActivity.class, request).setup().get();
	}

	@Test
	public void requestFromWeChatRelaunchesTheApp() {
		// The value is empty, and the test expects the key alone to lead to StartActivity.
		WXEntryActivity entry = open(WechatHandlerActivity.EXTRA_GET_MESSAGE, "");
		assertEquals(StartActivity.class.getName(),
				shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void appExtendMessageShowsItsText() {
		open(WechatHandlerActivity.EXTRA_EXT_INFO, "来自好友的邀请");
		assertEquals("来自好友的邀请", ShadowToast.getTextOfLatestToast());
	}
}
