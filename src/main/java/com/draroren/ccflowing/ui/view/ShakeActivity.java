/*
 * Builds a ShakeView in code and uses it as the whole content view, with no layout resource.
 */
package com.draroren.ccflowing.ui.view;

import android.os.Bundle;

import com.draroren.ccflowing.shake.ShakeView;

public class ShakeActivity extends BaseActivity {

	ShakeView shakeView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shakeView = new ShakeView(this);
		setContentView(shakeView);
	}

}
