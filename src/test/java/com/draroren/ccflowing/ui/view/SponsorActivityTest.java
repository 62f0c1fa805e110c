/*
 * Drives the sponsor screen under Robolectric with native graphics. Each test reaches it from the
 * settings screen, picks an image through a gallery result, then submits. Setup starts the test
 * server and makes background tasks run inline, so clicks followed by TestSupport.idle() finish
 * their requests before assertions. Three outcomes are checked: without a user, the preview and a
 * redirect to login; with a user, a success toast and the upload on the my-uploads screen; with an
 * id the server refuses, a failure toast and nothing saved.
 */
package com.draroren.ccflowing.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.TestSupport;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SponsorActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		TestSupport.runTasksInline();
		// External storage is reported as mounted, so the directory the refused-upload test
		// inspects counts as available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The sponsor screen opened from settings, with a 40x30 image picked as the gallery returns it. */
	private static SponsorActivity openAndPick() throws Exception {
		// Reaching the screen through the settings menu item also checks that the item starts the
		// sponsor screen. Its started intent is reused to build SponsorActivity.
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.menu_sponsor).performClick();
		SponsorActivity sponsor = Robolectric
				.buildActivity(SponsorActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		sponsor.findViewById(R.id.sponsor_pick_image).performClick();
		// The pick button must start a request for images of any type. That same intent is
		// answered later by receiveResult.
		Intent pick = shadowOf(sponsor).getNextStartedActivity();
		assertEquals("image/*", pick.getType());
		// A real 40x30 red PNG goes into the cache dir, so the returned URI points at a decodable
		// file. The width 40 is what the preview check reads back.
		File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(image)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Delivering RESULT_OK with the file URI as data plays the gallery's answer and runs the
		// activity's result handling.
		shadowOf(sponsor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		return sponsor;
	}

	@Test
	public void pickedImageShowsAndSubmitWithoutUserOpensLogin() throws Exception {
		SponsorActivity sponsor = openAndPick();
		ImageView preview = (ImageView) sponsor.findViewById(R.id.sponsore_preview_image);
		// A width of 40 shows that the picked file's bitmap reached the preview.
		assertEquals(40, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
		// No user is stored, so submitting is expected to open the login screen instead of
		// uploading.
		sponsor.findViewById(R.id.submit_btn).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(sponsor).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void uploadWithUserSavesThePictureWhereMyUploadsListsIt() throws Exception {
		// Logging in before the screen opens lets submit go on to the upload.
		TestSupport.logIn();
		SponsorActivity sponsor = openAndPick();
		sponsor.findViewById(R.id.submit_btn).performClick();
		// Idling runs the upload and its callback before the toast is read.
		TestSupport.idle();
		assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
		// A successful upload finishes the screen.
		assertTrue(sponsor.isFinishing());

		// A fresh my-uploads screen showing page 1/1 and a yyyy-MM-dd HH:mm:ss date row shows the
		// upload was saved where that screen reads.
		MyPostActivity posts = Robolectric.buildActivity(MyPostActivity.class).setup().get();
		assertEquals("1/1", ((TextView) posts.findViewById(R.id.page_index)).getText().toString());
		assertTrue(((TextView) posts.findViewById(R.id.date_view)).getText().toString()
				.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void uploadRefusedByTheServerKeepsTheScreenAndSavesNothing() throws Exception {
		// The id is written straight into user_info without logging in, and the server is expected
		// to refuse it.
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
				.putString("user_id", "unknown").commit();
		SponsorActivity sponsor = openAndPick();
		sponsor.findViewById(R.id.submit_btn).performClick();
		TestSupport.idle();
		assertEquals("上传失败！", ShadowToast.getTextOfLatestToast());
		// After a failure the screen stays open and no award folder exists for that id.
		assertFalse(sponsor.isFinishing());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "ccflowing/award/unknown").exists());
	}
}
