/*
 * Lists activities. onCreate sets the activity_info layout and attaches an empty ActivityAdapter
 * to the list. It then sets the title, the back listener and the item click listener. Last it
 * starts an ActiveLoadTask on the activity-list endpoint, showing a progress message.
 */
package com.draroren.ccflowing.ui.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.bean.TextBean;
import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.ui.adapter.ActivityAdapter;

import java.util.List;

//活动主要代码

public class ActiveActivity extends BaseActivity {

	List<TextBean> activities;
	ApiException lastError;
	private ListView listView;
	ActivityAdapter adapter;

	private TextView titleView;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		listView = (ListView) findViewById(R.id.infolist);
		// Attached while still empty; ActivityAdapter.setItems redraws the list once a list is
		// handed to it.
		adapter = new ActivityAdapter(this);
		listView.setAdapter(adapter);
		titleView = (TextView) findViewById(R.id.info_tv_title);
		titleView.setText("活动");
		backButton = (ImageView) findViewById(R.id.back_image);
		backButton.setOnClickListener(new ActiveCloseListener(this));
		// The click listener gets this activity, so it can reach the fields above.
		listView.setOnItemClickListener(new ActiveItemClickListener(this));

		new ActiveLoadTask(this, this, "请求中...").execute("https://www.service.example/index.php?s=/Jmobile/Activity/activityList");

	}

}
