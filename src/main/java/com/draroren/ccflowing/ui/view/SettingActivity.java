/*
 * Settings menu: five rows and a back button all use this activity as their click listener.
 * onClick chooses by view id: it opens the about, guide, notice, activity or sponsor screen, or
 * finishes for the back button. Only the guide screen is started with an extra, a boolean "flag"
 * set to true. Ids that no case matches are ignored.
 */
package com.draroren.ccflowing.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draroren.ccflowing.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private LinearLayout aboutItem;
	private LinearLayout guideItem;
	private LinearLayout noticeItem;
	private LinearLayout activeItem;
	private LinearLayout sponsorItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);

		// The ids must exist in act_setting, or the setOnClickListener calls below fail on a null
		// view.
		aboutItem = (LinearLayout) findViewById(R.id.menu_about);
		guideItem = (LinearLayout) findViewById(R.id.menu_guide);
		noticeItem = (LinearLayout) findViewById(R.id.menu_notice);
		activeItem = (LinearLayout) findViewById(R.id.menu_active);
		sponsorItem = (LinearLayout) findViewById(R.id.menu_sponsor);
		backButton = (ImageView) findViewById(R.id.back_button);
		titleView = (TextView) findViewById(R.id.title_view);
		titleView.setText("设置");
		aboutItem.setOnClickListener(this);
		guideItem.setOnClickListener(this);
		noticeItem.setOnClickListener(this);
		activeItem.setOnClickListener(this);
		sponsorItem.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.menu_about:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		// 新手引导
		case R.id.menu_guide:
			Intent intent = new Intent(this, GuideActivity.class);
			// GuideActivity gets "flag"=true; how it reads this extra is decided there.
			intent.putExtra("flag", true);
			startActivity(intent);
			break;
		// 公告
		case R.id.menu_notice:
			startActivity(new Intent(this, NoticeActivity.class));
			break;
		//活动
		case R.id.menu_active:
			startActivity(new Intent(this, ActiveActivity.class));
			break;
		case R.id.menu_sponsor:
			startActivity(new Intent(this, SponsorActivity.class));
			break;
		case R.id.back_button:
			// Closes the settings screen and returns to the previous activity on the back stack.
			this.finish();
			break;
		}
	}

}
