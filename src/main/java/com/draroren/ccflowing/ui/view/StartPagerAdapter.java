/*
 * ViewPager adapter over StartActivity.pages. Each page's view is added to the pager on
 * instantiation, returned as its key, and removed on destruction, and the list size gives the page
 * count.
 */
package com.draroren.ccflowing.ui.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class StartPagerAdapter extends PagerAdapter {
    
    final StartActivity activity;
    
    
    StartPagerAdapter(StartActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(activity.pages.get(position));
    }

    @Override
    public final int getCount() {
        // Changes to pages reach the pager only after notifyDataSetChanged is called.
        return activity.pages.size();
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(activity.pages.get(position));
        return activity.pages.get(position);
    }

    @Override
    public final boolean isViewFromObject(View v, Object obj) {
        // True only for the very view instantiateItem returned, since the views double as page
        // keys.
        return v == obj;
    }
}
