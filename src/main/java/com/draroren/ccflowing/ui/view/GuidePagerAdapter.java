/*
 * ViewPager adapter that pages through GuideActivity.pageViews. Each page's view is added to the
 * pager when instantiated, returned as the page key, and removed when destroyed.
 */
package com.draroren.ccflowing.ui.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePagerAdapter extends PagerAdapter {
    
    final GuideActivity activity;
    
    
    GuidePagerAdapter(GuideActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(activity.pageViews.get(position));
    }
    
    @Override
    public final int getCount() {
        // The count reads the live list, so changes to pageViews reach the pager only after
        // notifyDataSetChanged.
        return activity.pageViews.size();
    }
    
    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }
    
    @Override
    public final boolean isViewFromObject(View v, Object obj) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return v == obj;
    }
}
