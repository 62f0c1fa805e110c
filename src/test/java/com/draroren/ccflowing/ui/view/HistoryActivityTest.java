/*
 * Checks that the history screen lists a user's scores fetched from the server. Each test starts
 * the server with TestSupport.server and has tasks run inline. open then builds the activity and
 * idles, so the request has finished before the list is read. The user the screen asks for is the
 * id stored under user_id in the user_info preferences, which the first test writes and the second
 * leaves unset.
 */
package com.draroren.ccflowing.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.TestSupport;
import com.draroren.ccflowing.net.NetHelper;

import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

	@Before
	public void startServer() throws Exception {
		TestSupport.server();
		TestSupport.runTasksInline();
	}

	private static ListView open() {
		HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		TestSupport.idle();
		return (ListView) activity.findViewById(R.id.history_list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheUsersOwnScoresBestFirst() throws Exception {
		String id = TestSupport.newUser("history" + System.nanoTime(), "secret").getString("id");
		// commit writes the id before the activity is built, so the screen's request carries it.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", id).commit();
		for (String money : new String[] {"120", "980"}) {
			// Posts two scores for that user, with the time in seconds since the epoch; 980 is
			// sent after 120, yet it must be listed first.
			NetHelper.post("https://game.example/index.php?s=/Jmobile/GameRank/addRank", Arrays.asList(
					new BasicNameValuePair("userID", id), new BasicNameValuePair("rank_money", money),
					new BasicNameValuePair("rank_time", String.valueOf(System.currentTimeMillis() / 1000))));
		}
		ListView list = open();
		assertEquals(2, list.getAdapter().getCount());
		View best = list.getAdapter().getView(0, null, list);
		assertEquals("1", text(best, R.id.history_item_name));
		assertEquals("980", text(best, R.id.history_item_time));
		// The first row shows place 1, the 980 score and a time in year-month-day hour:minute
		// form.
		assertTrue(text(best, R.id.rank_item_content).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
	}

	@Test
	public void aRefusedRequestLeavesTheListEmpty() {
		// No stored user: the server refuses the request.
		assertEquals(0, open().getAdapter().getCount());
	}
}
