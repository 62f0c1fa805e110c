/*
 * Base for the app's screens. It saves and reads the user's name, id and diamond count in the
 * private user_info preferences, and dismisses every showing dialog in the dialogs list. Releasing
 * the back key finishes the screen, and the volume keys move the media volume. onPause and
 * onResume report to MobclickAgent, so subclasses that override them must call super.
 */
package com.draroren.ccflowing.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.draroren.ccflowing.bean.CountBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 基类，其他activity继承
 * 
 */

public class BaseActivity extends Activity {

	/**
	 * Raw list, cast to List<Dialog> in dismissDialogs, so every element must be a Dialog; null
	 * means nothing to dismiss.
	 */
	public List dialogs;
	public final void saveUser(final CountBean user) {
		SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);

		// Each value is put and committed in its own edit, one synchronous write per field.
		sp.edit().putString("user_name", user.getUserName()).commit();
		sp.edit().putString("user_id", user.getUserId()).commit();
		sp.edit().putInt("diamond", user.getDiamond()).commit();
	}

	public final CountBean loadUser() {
		SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
		// Missing keys give an empty name and id and zero diamonds, so a user never saved comes
		// back as a CountBean with those defaults, not null.
		String userName = sp.getString("user_name", "");
		String userId = sp.getString("user_id", "");
		int diamond = sp.getInt("diamond", 0);

		CountBean user = new CountBean();
		user.setDiamond(diamond);
		user.setUserId(userId);
		user.setUserName(userName);

		return user;
	}
	public final void dismissDialogs() {
		if (dialogs != null) {
			for (Dialog dialog : (List<Dialog>) dialogs) {
				// Only dialogs still showing are dismissed; ones already closed are skipped.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is handled on key release: the screen finishes, and returning true stops the
		// default handling from running.
		case KeyEvent.KEYCODE_BACK:
			this.finish(); // 调用父类方法

			return true;

		default:
			return super.onKeyUp(keyCode, event);
		}

	}
	/**
	 * Volume keys move the media stream by one step and show the system volume UI; every other key
	 * gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 音量键调节媒体音量
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		int volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:

				// Example: at level 5, up sets 6 and down sets 4; FLAG_SHOW_UI shows the system
				// volume panel, and returning true consumes the key.
				volumeLevel += 1;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, AudioManager.FLAG_SHOW_UI);
				return true;

			case KeyEvent.KEYCODE_VOLUME_DOWN:
				volumeLevel -= 1;
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, AudioManager.FLAG_SHOW_UI);
				return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// MobclickAgent.onPause on pause and onResume on resume run for every subclass that keeps calling super.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
