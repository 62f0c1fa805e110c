/*
 * Shows the about screen from activity_about, with the back image given an AboutCloseListener
 * built on this activity.
 */
package com.draroren.ccflowing.ui.view;

import android.os.Bundle;
import android.widget.ImageView;

import com.draroren.ccflowing.R;

//关于我们activity
public class AboutActivity extends BaseActivity {
	private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        backButton =(ImageView) findViewById(R.id.back_image);
        backButton.setOnClickListener( new AboutCloseListener(this));
        
    }
}
