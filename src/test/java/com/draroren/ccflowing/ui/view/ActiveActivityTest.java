/*
 * Loads ActiveActivity against the test game server with tasks run inline and checks that its list
 * shows one entry with its period. It then taps that entry and builds InfoActivity from the intent
 * this started, to check the detail screen's title, period and body.
 */
package com.draroren.ccflowing.ui.view;

import static com.draroren.ccflowing.ui.view.NoticeActivityTest.page;
import static com.draroren.ccflowing.ui.view.NoticeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActiveActivityTest {

	@Test
	public void listsTheActivitiesAndATapShowsOne() throws Exception {
		// Started first, so the ccflowing.server property points the screen at it.
		TestSupport.server();
		TestSupport.runTasksInline();
		ActiveActivity activities = Robolectric.buildActivity(ActiveActivity.class).setup().get();
		TestSupport.idle();
		ListView list = (ListView) activities.findViewById(R.id.infolist);
		ListAdapter adapter = list.getAdapter();
		assertEquals(1, adapter.getCount());
		// A fresh row from the adapter, with no recycled view, is both read and handed to
		// performItemClick.
		View row = adapter.getView(0, null, list);
		assertEquals("活动时间：2024-06-01——2024-06-30",
				((TextView) row.findViewById(R.id.info_tv_ctime)).getText().toString());
		list.performItemClick(row, 0, adapter.getItemId(0));
		// Robolectric records started activities without launching them, so the recorded intent is
		// built into InfoActivity by hand.
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class,
				shadowOf(activities).getNextStartedActivity()).setup().get();
		assertEquals("活动详情", text(info, R.id.info_tv_title));
		assertEquals("晒成绩赢奖品", text(info, R.id.title_text));
		assertEquals("2024-06-01——2024-06-30", text(info, R.id.info_tv_ctime));
		assertEquals("活动期间上传成绩截图即可参与抽奖，奖品由城市商会赞助，名单将在活动结束后公布。",
				page(info));
	}
}
