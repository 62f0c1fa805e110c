/*
 * Shows one notice or activity detail: a title bar, a headline, a time and HTML content in a
 * WebView. When the intent carries a title, the content, time and infoTitle extras go straight
 * into showInfo. Otherwise the push id and type are read from the JPush extra, and an InfoTask
 * fetches the detail. showInfo needs the views that onCreate finds, so it can only run after them.
 */
package com.draroren.ccflowing.ui.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.util.StringUtils;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoActivity extends BaseActivity {

	private WebView webView;

	private TextView titleView;
	private TextView infoTitleView;
	private TextView timeView;
	private ImageView backButton;

	final void showInfo(final String ctime, final String title, final String content) {
		infoTitleView.setText(title);
		timeView.setText(ctime);
		// The HTML string is loaded as UTF-8 text/html, with null base and history URLs.
		webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_info_view);
		webView =(WebView)findViewById(R.id.info_webView);
		// JavaScript is turned on for the loaded HTML, and SINGLE_COLUMN lays the page out in one
		// column.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// Fully transparent, so the layout behind shows through.
		webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

		webView.setWebViewClient(new InfoWebViewClient(this));
		titleView = (TextView)findViewById(R.id.info_tv_title);
		infoTitleView = (TextView)findViewById(R.id.title_text);
		timeView = (TextView)findViewById(R.id.info_tv_ctime);
		backButton = (ImageView) findViewById(R.id.back_image);
		backButton.setOnClickListener(new InfoCloseListener(this));
		Intent intent = getIntent();
		String content = intent.getStringExtra("content");
		String title = intent.getStringExtra("title");
		String ctime = intent.getStringExtra("time");
		String infoTitle = intent.getStringExtra("infoTitle");
		// With no title extra this sets null text, which is replaced below only when a push id is
		// found.
		titleView.setText(title);
		// With no title extra, the id and type come from the JPush EXTRA_EXTRA JSON instead; with
		// no payload they stay empty and nothing is loaded.
		if (StringUtils.isEmpty(title)) {
			Bundle bundle = getIntent().getExtras();
			JSONObject jsonObject = null;
			String id = "";
			String type = "";
			try {
				// A missing bundle parses an empty string, which throws JSONException, as does a
				// missing key. The catch then leaves id and type empty, or leaves only type empty
				// when push_id was read.
				jsonObject =  new JSONObject(bundle == null ? "" : bundle.getString(JPushInterface.EXTRA_EXTRA, ""));
				id = jsonObject.getString("push_id");
				type = jsonObject.getString("push_type");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (!StringUtils.isEmpty(id)) {
				new InfoTask(this, this, "请求中...").execute(new String[]{"https://www.service.example/index.php?s=/Jmobile/Push/getPushDetail", id, type});
				// Type "1" gets the activity-detail title; any other value gets the notice-detail
				// title, including the empty type left when push_type is missing.
				if (type.equals("1")) {
					titleView.setText("活动详情");
				} else {
					titleView.setText("公告详情");
				}
			}

		} else {
			showInfo(ctime, infoTitle, content);
		}

	}
}
