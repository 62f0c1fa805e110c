/*
 * Shows a five-page guide in a ViewPager. onCreate inflates the pages and wires the start button
 * and back image on the last page. It fills pageViews and tabTitles, then creates a
 * GuidePagerAdapter on this activity and sets it on the pager. The boolean flag extra picks the
 * mode: true shows the back image and hides the start button.
 */
package com.draroren.ccflowing.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.draroren.ccflowing.R;

import java.util.ArrayList;

public class GuideActivity extends Activity{

	ArrayList<View> pageViews;
	private ViewPager pager;
	private ArrayList tabTitles;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		Intent intent = getIntent();
		// Defaults to false when the extra is absent; the start button then stays shown and the
		// back image keeps its layout visibility.
		boolean help = intent.getBooleanExtra("flag", false);
		pager = (ViewPager) findViewById(R.id.viewpager);

		LayoutInflater inflater = LayoutInflater.from(this);
		View view1 = inflater.inflate(R.layout.guide_page_1, null);
		View view2 = inflater.inflate(R.layout.guide_page_2, null);
		View view3 = inflater.inflate(R.layout.guide_page_3, null);
		View view4 = inflater.inflate(R.layout.guide_page_4, null);
		View view5 = inflater.inflate(R.layout.guide_page_5, null);

		// Both buttons live on the fifth page, so they are looked up in view5, not in the activity
		// layout.
		ImageView btnEnter = (ImageView) view5
				.findViewById(R.id.btn_start_game);
		btnEnter.setOnClickListener(new GuideStartGameListener(this));

		ImageView backButton = (ImageView) view5
				.findViewById(R.id.back_image);
		if (help) {
			backButton.setVisibility(View.VISIBLE);
			btnEnter.setVisibility(View.GONE);
		}
		backButton.setOnClickListener(new GuideCloseListener(this));
		// The order of adds is the page order: guide_page_1 first and guide_page_5 last.
		pageViews = new ArrayList();
		pageViews.add(view1);
		pageViews.add(view2);
		pageViews.add(view3);
		pageViews.add(view4);
		pageViews.add(view5);

		tabTitles = new ArrayList();
		tabTitles.add("tab1");
		tabTitles.add("tab2");
		tabTitles.add("tab3");
		tabTitles.add("tab4");
		tabTitles.add("tab5");

		// Created only after both lists are filled.
		GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this);
		pager.setAdapter(pagerAdapter);
	}
}
