/*
 * Checks the prize screen, which lists a user's prizes from the server grouped by period. Setup
 * starts the server and runs tasks inline. open builds the activity, idles until the reply is
 * handled and returns the container holding one child view per group. Each group view has a
 * category label and its own container of item views.
 */
package com.draroren.ccflowing.ui.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAwardActivityTest {

	@Before
	public void startServer() throws Exception {
		TestSupport.server();
		TestSupport.runTasksInline();
	}

	private static ViewGroup open() {
		MyAwardActivity activity = Robolectric.buildActivity(MyAwardActivity.class).setup().get();
		TestSupport.idle();
		return (ViewGroup) activity.findViewById(R.id.award_container);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void showsEachPrizeGroupWithItsItems() throws Exception {
		String id = TestSupport.newUser("award" + System.nanoTime(), "secret").getString("id");
		// The request sends the id stored under user_id in user_info; the second test leaves it
		// unset so that the server refuses.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", id).commit();
		ViewGroup groups = open();
		// The server stand-in's prizes: one group of two.
		assertEquals(1, groups.getChildCount());
		assertEquals("第1期", text(groups.getChildAt(0), R.id.text_category));
		// The items sit in the group's layout_goods container, one child view per prize.
		ViewGroup items = (ViewGroup) groups.getChildAt(0).findViewById(R.id.layout_goods);
		assertEquals(2, items.getChildCount());
		assertEquals("月榜第一名:充值卡100元", text(items.getChildAt(0), R.id.tv_marqueetext));
	}

	@Test
	public void aRefusedRequestShowsNoPrizes() {
		// No stored user: the server refuses the request.
		assertEquals(0, open().getChildCount());
	}
}
