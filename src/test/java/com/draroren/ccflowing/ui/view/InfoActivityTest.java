/*
 * Checks that the detail screen opened from a push message loads its content from the server. The
 * push payload is a JSON string under the JPush extra key, holding push_id and push_type. Type 0
 * yields a notice and type 1 an activity, each with its own heading, title and creation time.
 * Without the extra, the screen opens with an empty title.
 */
package com.draroren.ccflowing.ui.view;

import static com.draroren.ccflowing.ui.view.NoticeActivityTest.page;
import static com.draroren.ccflowing.ui.view.NoticeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.TestSupport;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	@Test
	public void pushExtrasLoadTheNoticeOrActivityFromTheServer() throws Exception {
		TestSupport.server();
		TestSupport.runTasksInline();
		String[][] cases = {{"0", "公告详情", "排行榜规则说明", "2024-06-01 10:00"},
				{"1", "活动详情", "晒成绩赢奖品", "2024-06-01"}};
		for (String[] c : cases) {
			Intent push = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class)
					.putExtra(JPushInterface.EXTRA_EXTRA, "{\"push_id\":\"1\",\"push_type\":\"" + c[0] + "\"}");
			InfoActivity info = Robolectric.buildActivity(InfoActivity.class, push).setup().get();
			TestSupport.idle();
			assertEquals(c[1], text(info, R.id.info_tv_title));
			assertEquals(c[2], text(info, R.id.title_text));
			assertEquals(c[3], text(info, R.id.info_tv_ctime));
			String content = page(info);
			// Only the activity's page body contains that phrase, which tells the two kinds of
			// content apart.
			assertEquals(c[0].equals("1"), content.contains("城市商会"));
		}
	}

	@Test
	public void opensEmptyWithoutAPayload() {
		Intent bare = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class);
		assertEquals("", text(Robolectric.buildActivity(InfoActivity.class, bare).setup().get(), R.id.info_tv_title));
	}
}
