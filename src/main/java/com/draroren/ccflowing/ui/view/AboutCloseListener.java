/*
 * Closes the About screen when the clicked view is tapped, by finishing the activity it was given.
 */
package com.draroren.ccflowing.ui.view;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutCloseListener(AboutActivity about) {
        activity = about;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
