/*
 * Tests the notice list screen against the local server that TestSupport.server() starts, with
 * tasks run inline and TestSupport.idle() flushing work posted to the main thread. The first test
 * reads a row through the list adapter, taps it, and builds InfoActivity from the intent that the
 * tap recorded. The second test sends requests to an unreachable port and then removes the active
 * network, checking the toast after each. text() is shared with other tests, and page() reads the
 * HTML last loaded into the info WebView.
 */
package com.draroren.ccflowing.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

	@Test
	public void listsTheNoticesAndATapShowsOne() throws Exception {
		TestSupport.server();
		TestSupport.runTasksInline();
		NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		TestSupport.idle();
		ListView list = (ListView) notices.findViewById(R.id.list_notice);
		ListAdapter adapter = list.getAdapter();
		// The server's data holds two notices.
		assertEquals(2, adapter.getCount());
		// Each row: title, time, summary.
		View row = adapter.getView(1, null, list);
		// getView with a null convertView inflates a fresh row; position 1 is the second notice,
		// and the row shows its summary.
		assertEquals("钻石使用说明", ((TextView) row.findViewById(R.id.info_tv_title)).getText().toString());
		assertEquals("2024-05-20 09:30", ((TextView) row.findViewById(R.id.info_tv_name)).getText().toString());
		assertEquals("钻石可用于延长游戏天数和摇骰子。", ((TextView) row.findViewById(R.id.rank_item_content)).getText().toString());
		// The tap should start InfoActivity for that notice; its page carries the full text, which
		// is longer than the row's summary.
		list.performItemClick(row, 1, adapter.getItemId(1));
		Intent intent = shadowOf(notices).getNextStartedActivity();
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
		assertEquals("公告详情", text(info, R.id.info_tv_title));
		assertEquals("钻石使用说明", text(info, R.id.title_text));
		assertEquals("2024-05-20 09:30", text(info, R.id.info_tv_ctime));
		assertEquals("钻石可用于延长游戏天数和摇骰子，分享游戏可获赠钻石。",
				page(info));
	}

	@Test
	public void noServerOrNoNetworkShowsTheErrorMessage() throws Exception {
		TestSupport.runTasksInline();
		// Port 1 on the loopback address normally refuses connections, so the request fails
		// quickly instead of waiting.
		System.setProperty("ccflowing.server", "http://127.0.0.1:1");
		try {
			// The start screen loads the texts of R.array.error_messages, as when the app starts.
			Robolectric.buildActivity(StartActivity.class).setup();
			Robolectric.buildActivity(NoticeActivity.class).setup();
			TestSupport.idle();
			assertEquals("网络请求出错", ShadowToast.getTextOfLatestToast());
		} finally {
			// TestSupport.server() is called again before the no-network case, as the other tests
			// call it in their setup.
			TestSupport.server();
		}
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the screen reports a network error of its own, which
		// differs from the request-failure text above.
		shadowOf(network).setActiveNetworkInfo(null);
		Robolectric.buildActivity(NoticeActivity.class).setup();
		TestSupport.idle();
		assertEquals("网络异常，请检查网络连接", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Shared helper: returns the text of a TextView as a String.
	 */
	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** What InfoActivity's page shows. */
	static String page(InfoActivity info) {
		// Robolectric's WebView shadow records the last loadDataWithBaseURL call; data is the HTML
		// string that was passed.
		return shadowOf((WebView) info.findViewById(R.id.info_webView)).getLastLoadDataWithBaseURL().data;
	}
}
