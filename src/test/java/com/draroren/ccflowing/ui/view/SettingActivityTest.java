/*
 * Tests the settings menu: each of five items starts the screen at the same position in screens,
 * and the back button finishes the menu. A second test checks that the About and Help screens each
 * close with their back image.
 */
package com.draroren.ccflowing.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.draroren.ccflowing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void menuItemsOpenTheirScreensAndBackCloses() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		int[] items = {R.id.menu_about, R.id.menu_guide, R.id.menu_notice, R.id.menu_active, R.id.menu_sponsor};
		Class<?>[] screens = {AboutActivity.class, GuideActivity.class, NoticeActivity.class,
				ActiveActivity.class, SponsorActivity.class};
		// getNextStartedActivity consumes the recorded intent, so each pass sees only the screen
		// that its own click started.
		for (int i = 0; i < items.length; i++) {
			settings.findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
		settings.findViewById(R.id.back_button).performClick();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void aboutAndHelpCloseWithTheirBackImage() {
		for (Class<? extends Activity> type : java.util.Arrays.asList(AboutActivity.class, HelpActivity.class)) {
			Activity screen = Robolectric.buildActivity(type).setup().get();
			screen.findViewById(R.id.back_image).performClick();
			assertTrue(screen.isFinishing());
		}
	}
}
