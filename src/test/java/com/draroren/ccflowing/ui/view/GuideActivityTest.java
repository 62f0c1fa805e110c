/*
 * Checks the five-page guide in its two modes. Opened on its own, the last page's start button
 * launches the game screen and closes the guide. Opened through the intent that the settings
 * screen's guide item starts, the last page hides that button and shows a back image that closes
 * the guide instead.
 */
package com.draroren.ccflowing.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.draroren.ccflowing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Test
	public void lastOfFivePagesStartsTheGame() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertEquals(5, ((ViewPager) guide.findViewById(R.id.viewpager)).getAdapter().getCount());
		// pageViews holds the page views by position, so index 4 is the fifth and last.
		View last = guide.pageViews.get(4);
		assertEquals(View.GONE, last.findViewById(R.id.back_image).getVisibility());
		last.findViewById(R.id.btn_start_game).performClick();
		assertEquals(GameActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void helpModeFromSettingsShowsBackInstead() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.menu_guide).performClick();
		// The guide is built from the very intent SettingActivity started, so whatever that intent
		// carries chooses the help mode.
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		View last = guide.pageViews.get(4);
		assertEquals(View.GONE, last.findViewById(R.id.btn_start_game).getVisibility());
		View back = last.findViewById(R.id.back_image);
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		assertTrue(guide.isFinishing());
	}
}
