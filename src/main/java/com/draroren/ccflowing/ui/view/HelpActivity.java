/*
 * Shows the help screen from activity_help; the back image gets a HelpCloseListener built on this
 * activity.
 */
package com.draroren.ccflowing.ui.view;

import android.os.Bundle;
import android.widget.ImageView;

import com.draroren.ccflowing.R;

public class HelpActivity extends BaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		ImageView backButton = (ImageView) findViewById(R.id.back_image);
		backButton.setOnClickListener(new HelpCloseListener(this));
	}



}
