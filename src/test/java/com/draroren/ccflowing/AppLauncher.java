/*
 * Builds StartActivity in Robolectric once the app is pointed at the test game server and tasks
 * run inline. It then dumps the visible view tree of the screen, and of every dialog still open,
 * to standard output, indenting two spaces per level.
 */
package com.draroren.ccflowing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draroren.ccflowing.ui.view.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): starts the server stand-in on a free loopback port, points the
 * app at it, launches the launcher activity in Robolectric and prints what its screen shows.
 * Surefire runs it only when asked for by name: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		// TestSupport.server() also sets the ccflowing.server property, so it has to run before
		// the activity is built.
		System.out.println("server stand-in: " + TestSupport.server().url());
		// Must precede buildActivity, since the screen starts its tasks while being set up.
		TestSupport.runTasksInline();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.draroren.ccflowing", StartActivity.class.getName());
		Activity activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
		TestSupport.idle();
		System.out.println("screen " + activity.getClass().getSimpleName() + ":");
		print(activity.getWindow().getDecorView(), "  ");
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("dialog " + dialog.getClass().getSimpleName() + ":");
				print(dialog.getWindow().getDecorView(), "  ");
			}
		}
	}

	private static void print(View view, String indent) {
		// The whole subtree is skipped, because isShown is false when the view or any ancestor is
		// not visible.
		if (!view.isShown()) {
			return;
		}
		// Only ids in the app's own package space, top byte 0x7f, are turned into entry names;
		// framework ids and NO_ID print no name.
		String name = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
				? view.getResources().getResourceEntryName(view.getId()) : null;
		CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
		// A view with neither name nor text prints no line, but its children are still visited one
		// level deeper.
		if (name != null || (text != null && text.length() > 0)) {
			System.out.println(indent + view.getClass().getSimpleName() + (name == null ? "" : " " + name)
					+ (text == null || text.length() == 0 ? "" : ": " + text)
					+ (view instanceof ViewPager ? ": page " + (((ViewPager) view).getCurrentItem() + 1) + " of "
							+ ((ViewPager) view).getAdapter().getCount() : ""));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
