/*
 * Tests the screen that pages through a user's saved pictures. open() stores a fresh user id in
 * the "user_info" preferences and writes two small JPEG files, named from NAMES, into that user's
 * folder under external storage. It then reaches MyPostActivity through the user screen's post
 * button, so the activity gets the intent the app builds. The tests read the page index and date
 * labels through shown(), drive the ImageSwitcher with swipes from fling(), and use date() to get
 * the expected date text from a file name.
 */
package com.draroren.ccflowing.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import com.draroren.ccflowing.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPostActivityTest {

	/**
	 * Each name holds the date and time from index 11 onward as six dash-separated fields, which
	 * is the layout date() expects.
	 */
	private static final String[] NAMES = {"jhccflowing2024-01-02-03-04-05", "jhccflowing2024-06-07-08-09-10"};

	/** My uploads opened from the user screen, for a user with the two pictures of NAMES saved. */
	private static MyPostActivity open() throws Exception {
		// The pictures are written to external storage, so the state is set to mounted before the
		// folder is made.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A fresh id on each call gives each test its own empty folder, so files from earlier
		// tests never add to the count of two.
		String id = "mp" + System.nanoTime();
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("user_id", id)
				.commit();
		File dir = new File(Environment.getExternalStorageDirectory(), "ccflowing/award/" + id);
		dir.mkdirs();
		for (String name : NAMES) {
			try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
				// Any decodable image will do; a blank 20x20 bitmap is enough for the ImageView to
				// get a drawable.
				Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
			}
		}
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		user.findViewById(R.id.user_post).performClick();
		// Building the screen from the intent the user screen recorded also covers whatever extras
		// that screen puts in it.
		return Robolectric.buildActivity(MyPostActivity.class, shadowOf(user).getNextStartedActivity()).setup().get();
	}

	/** A finger swipe across the pictures from fromX to toX. */
	private static void fling(MyPostActivity activity, float fromX, float toX) {
		// The down, move and up events share one downTime and span 20 ms, and y stays at 100, so
		// only the horizontal direction matters; 300 to 100 is a 200-pixel swipe to the left.
		View switcher = activity.findViewById(R.id.image_post);
		long t = SystemClock.uptimeMillis();
		switcher.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		switcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		switcher.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	/** "index/count" and the date shown, e.g. "1/2 2024-01-02 03:04:05". */
	private static String shown(MyPostActivity activity) {
		// The index is one-based, so the first of two pictures shows as "1/2".
		return ((TextView) activity.findViewById(R.id.page_index)).getText() + " "
				+ ((TextView) activity.findViewById(R.id.date_view)).getText();
	}

	/**
	 * Example: "jhccflowing2024-01-02-03-04-05".substring(11) is "2024-01-02-03-04-05"; splitting
	 * on dashes gives six parts, which are rejoined as "2024-01-02 03:04:05".
	 */
	private static String date(String name) {
		String[] p = name.substring(11).split("-");
		return p[0] + "-" + p[1] + "-" + p[2] + " " + p[3] + ":" + p[4] + ":" + p[5];
	}

	@Test
	public void showsTheSavedPicturesAndAFlingMovesBetweenThem() throws Exception {
		MyPostActivity posts = open();
		// The folder lists the pictures in the file system's order.
		String[] listed = new File(Environment.getExternalStorageDirectory(), "ccflowing/award/"
				+ posts.loadUser().getUserId()).list();
		// The expected date comes from listed rather than NAMES, so the check holds whichever of
		// the two files the folder returns first.
		assertEquals("1/2 " + date(listed[0]), shown(posts));
		assertNotNull(((ImageView) ((ImageSwitcher) posts.findViewById(R.id.image_post)).getCurrentView()).getDrawable());
		// A leftward swipe moves to the next picture and a rightward swipe moves back to the
		// previous one.
		fling(posts, 300, 100);
		assertEquals("2/2 " + date(listed[1]), shown(posts));
		fling(posts, 100, 300);
		assertEquals("1/2 " + date(listed[0]), shown(posts));
	}

	@Test
	public void flingsPastEitherEndStayOnTheLastPicture() throws Exception {
		MyPostActivity posts = open();
		String first = shown(posts);
		// Only the year is checked here, because either file may come first; both names share
		// 2024.
		assertTrue(first.startsWith("1/2 2024-"));
		// At the first picture a rightward swipe has nowhere to go, so the label must stay the
		// same; at the second picture the same holds for a leftward swipe.
		fling(posts, 100, 300);
		assertEquals(first, shown(posts));
		fling(posts, 300, 100);
		String second = shown(posts);
		assertTrue(second.startsWith("2/2 2024-"));
		fling(posts, 300, 100);
		assertEquals(second, shown(posts));
		fling(posts, 100, 300);
		assertEquals(first, shown(posts));
	}
}
