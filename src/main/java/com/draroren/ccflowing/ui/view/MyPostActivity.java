/*
 * Pages through the images saved for the logged-in user under <storage>/ccflowing/award/<userId>/
 * in an ImageSwitcher. onCreate picks external storage when it is mounted and the app files
 * directory otherwise, lists that folder and shows the first file. Touches on the switcher go
 * through onTouch to a GestureDetector, and its onFling moves currentIndex one step and swaps the
 * image. After each index change showCurrentItem refreshes the counter and the date text from the
 * file name. makeView supplies the ImageViews the switcher shows, so setFactory must run before
 * the first setImageURI.
 */
package com.draroren.ccflowing.ui.view;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.draroren.ccflowing.R;

import java.io.File;

public class MyPostActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener, ViewSwitcher.ViewFactory {

	private ImageSwitcher imageSwitcher;
	private GestureDetector gestureDetector;
	/**
	 * Index into fileNames; onFling undoes any step that would leave 0..length-1.
	 */
	private int currentIndex = 0;
	/**
	 * Result of File.list: null when the folder is missing or unreadable, in an order Java does
	 * not specify.
	 */
	private String[] fileNames;
	private String basePath;
	private TextView pageIndexView;
	private TextView dateView;
	private String awardDir;
	private TextView titleView;
	private ImageView backButton;


	/**
	 * Shows the 1-based position and a date taken from the current file name. The name must be
	 * longer than 11 characters, and after those characters it must split on "-" into at least six
	 * parts. Otherwise substring or parts[5] throws. For example, a remainder of "a-b-c-d-e-f" is
	 * shown as "a-b-c d:e:f".
	 */
	private void showCurrentItem() {
		// For example, index 0 of three files shows "1/3".
		pageIndexView.setText((currentIndex + 1) + "/" + fileNames.length);
		String name = fileNames[currentIndex];
		name = name.substring(11, name.length());
		String[] parts = name.split("-");
		Log.d("MyPostActivity", parts.length+"");
		String date = parts[0] + "-" + parts[1] + "-" + parts[2] + " "+ parts[3] + ":" + parts[4]+":" + parts[5];
		dateView.setText(date);
	}
	
	@Override
	public View makeView() {
		ImageView imageView = new ImageView(this);
		// FIT_CENTER scales the whole image into the view and keeps its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new FrameLayout.LayoutParams
				(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return imageView;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_button:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_post);
		// The activity itself serves as the gesture listener, so a detected fling calls onFling
		// below.
		gestureDetector = new GestureDetector(this);
		imageSwitcher = (ImageSwitcher) findViewById(R.id.image_post);
		imageSwitcher.setFactory(this);

		imageSwitcher.setOnTouchListener(this);
		// onDown returns false, so onTouch returns false for ACTION_DOWN; being long-clickable
		// lets the switcher consume the down event itself, so later move and up events still
		// arrive and a fling can be recognised.
		imageSwitcher.setLongClickable(true);
		pageIndexView = (TextView)findViewById(R.id.page_index);
		dateView = (TextView)findViewById(R.id.date_view);
		titleView = (TextView) findViewById(R.id.title_view);
		titleView.setText("我的上传");
		
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			basePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		} else {
			basePath = getFilesDir().getAbsolutePath();
		}
		// Ends in "/", so onFling can append a file name to it directly.
		awardDir = basePath + "/ccflowing/award/" + loadUser().getUserId()+"/";
		File file = new File(awardDir);
		fileNames = file.list();
		// With a missing or empty folder nothing is loaded and the counter and date keep their
		// layout text.
		if (fileNames != null && fileNames.length != 0) {
			imageSwitcher.setImageURI(Uri.parse(awardDir + "/" + fileNames[currentIndex]));
			showCurrentItem();
		}

	}

	
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2,
			float velocityX, float velocityY) {
		Log.d("=========================================>", "滚动了");
		if (fileNames != null) {
			// A leftward swipe of more than 40 px shows the next file, e.g. from x=300 to x=200
			// (100 > 40); the velocity test only needs it to be non-zero.
			if (motionEvent1.getX() - motionEvent2.getX() > 40 && Math.abs(velocityX) > 0) {
				currentIndex++;
				if (currentIndex < fileNames.length) {
					imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(
							MyPostActivity.this, R.anim.left_in));
					imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
							MyPostActivity.this, R.anim.left_out));
					imageSwitcher.setImageURI(Uri.parse(awardDir+fileNames[currentIndex]));
					showCurrentItem();
				} else {
					// Already at the last file: step back so the index stays valid and the image
					// is unchanged.
					currentIndex--;
				}
			} else if (motionEvent2.getX() -motionEvent1.getX() > 40 && Math.abs(velocityX) > 0) {
				currentIndex--;
				if (currentIndex >= 0) {
					imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(
							MyPostActivity.this, android.R.anim.slide_in_left));
					imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
							MyPostActivity.this, android.R.anim.slide_out_right));
					imageSwitcher.setImageURI(Uri.parse(awardDir+fileNames[currentIndex]));
					showCurrentItem();
				} else {
					// Already at the first file: restore index 0.
					currentIndex++;
				}
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("touch", "touch");
		// Every event on the switcher is forwarded so the detector sees the full down-move-up
		// sequence.
		return gestureDetector.onTouchEvent(event);
	}



}
