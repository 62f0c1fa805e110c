/*
 * Checks the ranking screen's day, week and month radio buttons against scores posted to the test
 * server. One score is stamped now and one a second before today's local midnight. scoreAt
 * registers a fresh user for each score, so every name is distinct. show taps a radio button,
 * idles so the list reloads, and reads the name column from every adapter row.
 */
package com.draroren.ccflowing.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.TestSupport;
import com.draroren.ccflowing.net.NetHelper;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopListActivityTest {

	/**
	 * Set by the test before show is called, since show reads its views.
	 */
	private TopListActivity activity;

	/** Posts a score of a new user at the given time (seconds) and returns the user's name. */
	private static String scoreAt(long time) throws Exception {
		// The nanoTime suffix keeps each posted user name distinct.
		String name = "top" + System.nanoTime();
		// Posts a score of 500, with rank_time in epoch seconds, for the new user's id.
		NetHelper.post("https://game.example/index.php?s=/Jmobile/GameRank/addRank", Arrays.asList(
				new BasicNameValuePair("userID", TestSupport.newUser(name, "secret").getString("id")),
				new BasicNameValuePair("rank_money", "500"), new BasicNameValuePair("rank_time", String.valueOf(time))));
		return name;
	}

	/** Taps the radio button and returns the names the list then shows. */
	private List<String> show(int radio) {
		activity.findViewById(radio).performClick();
		TestSupport.idle();
		ListView list = (ListView) activity.findViewById(R.id.common_list);
		ListAdapter adapter = list.getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing a null convertView builds every row fresh, including rows not on screen.
			View row = adapter.getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.history_item_content)).getText().toString());
		}
		return names;
	}

	@Test
	public void radioButtonsSwitchBetweenTheDayWeekAndMonthLists() throws Exception {
		TestSupport.server();
		TestSupport.runTasksInline();
		String today = scoreAt(System.currentTimeMillis() / 1000);
		// The start of today in the system zone minus one second is the last second of yesterday.
		// With midnight at epoch X, the score is stamped X-1.
		String yesterday = scoreAt(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - 1);
		activity = Robolectric.buildActivity(TopListActivity.class).setup().get();
		TestSupport.idle();

		// The day list holds today's score but not yesterday's.
		List<String> day = show(R.id.rank_type_first_radio);
		assertTrue(day.contains(today));
		assertFalse(day.contains(yesterday));
		// Yesterday is in this week's list unless today is Monday, in this month's unless it is the 1st.
		List<String> week = show(R.id.rank_type_second_radio);
		assertTrue(week.contains(today));
		assertEquals(LocalDate.now().getDayOfWeek() != DayOfWeek.MONDAY, week.contains(yesterday));
		List<String> month = show(R.id.rank_type_third_radio);
		assertTrue(month.contains(today));
		assertEquals(LocalDate.now().getDayOfMonth() != 1, month.contains(yesterday));
		// Switching back to day drops yesterday again, which shows the list is replaced on each
		// tap, not added to.
		assertFalse(show(R.id.rank_type_first_radio).contains(yesterday));
	}
}
