/*
 * Checks the start screen. The manifest's launcher entry must resolve to it, and a first run must
 * show guide pages before an enter page. A version check against the test server must offer a
 * sponsor message and an update whose confirm starts UpdateService with the download URL. Entering
 * must record the version, so the next start shows only the enter page. start() builds the
 * activity and idles so its requests finish; tests that reach the server first start it and make
 * tasks run inline.
 */
package com.draroren.ccflowing.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.TestSupport;
import com.draroren.ccflowing.service.UpdateService;
import com.draroren.ccflowing.ui.dialog.MessageDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void launcherOpensTheStartPage() throws Exception {
		// Querying the package's launcher activities and loading the single result's class by name
		// makes the test follow the manifest rather than naming StartActivity.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.draroren.ccflowing");
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0);
		assertEquals(1, found.size());
		Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		StartActivity activity = (StartActivity) Robolectric.buildActivity(type).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp);
		assertNotNull(pager);
		// A first start shows the five guide pages before the enter page.
		assertEquals(6, pager.getAdapter().getCount());
		// The sixth page, at index 5, is the one that holds the enter button.
		assertNotNull(activity.pages.get(5).findViewById(R.id.enter));
	}

	private static StartActivity start() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		TestSupport.idle();
		return activity;
	}

	@Test
	public void versionCheckShowsTheSponsorAndAnUpdateWhoseConfirmStartsTheDownload() throws Exception {
		// The server's base URL is kept so the expected download URL can be built from it.
		String server = TestSupport.server().url();
		TestSupport.runTasksInline();
		try {
			// Each start re-runs the version check against the version last set on GameServer.
			GameServer.setVersion("1.0");
			start();
			// The latest is the request's progress dialog, closed: no update is offered.
			assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

			// With 1.1 the test expects both a sponsor message and an update dialog.
			GameServer.setVersion("1.1");
			StartActivity activity = start();
			boolean sponsor = false;
			// sponsor is overwritten for each MessageDialog, so the last one shown decides the
			// result.
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog instanceof MessageDialog) {
					sponsor = ((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("城市商会");
				}
			}
			assertTrue(sponsor);
			AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(update.isShowing());
			// Both the later and confirm buttons must be visible before confirm is clicked.
			Button later = update.getButton(AlertDialog.BUTTON_NEGATIVE);
			Button confirm = update.getButton(AlertDialog.BUTTON_POSITIVE);
			assertTrue(later.isShown() && confirm.isShown());
			confirm.performClick();
			TestSupport.idle();
			// The started service must be UpdateService, carrying the server URL plus
			// /download/ccflowing.apk and the app's name as extras.
			Intent service = shadowOf(activity).getNextStartedService();
			assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
			assertEquals(server + "/download/ccflowing.apk", service.getStringExtra("url"));
			assertEquals(activity.getString(R.string.app_name), service.getStringExtra("app_name"));
		} finally {
			// GameServer's version is static, so it is left at 1.1 even when an assertion fails;
			// later tests do not inherit 1.0.
			GameServer.setVersion("1.1");
		}
	}

	@Test
	public void enterStoresTheVersionAndGoesToTheGuideOnceThenToTheGame() throws Exception {
		TestSupport.server();
		TestSupport.runTasksInline();
		StartActivity first = start();
		// The first enter leads to GuideActivity and finishes the start screen.
		first.pages.get(5).findViewById(R.id.enter).performClick();
		assertEquals(GuideActivity.class.getName(),
				shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		assertTrue(first.isFinishing());

		// The version is now stored, so a second start has a single page and its enter leads to
		// GameActivity.
		StartActivity again = start();
		ViewPager pager = (ViewPager) again.findViewById(R.id.vp);
		assertEquals(1, pager.getAdapter().getCount());
		again.pages.get(0).findViewById(R.id.enter).performClick();
		assertEquals(GameActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
