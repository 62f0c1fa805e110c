/*
 * Adapts a list of TextBean objects to rows of the item_info layout for a list view. setItems
 * stores the list and asks the view to redraw. The view then calls getCount and getView for each
 * visible position, and passes back an old row when it has one to reuse. Each row's TextViews are
 * looked up by id through ViewFinder and filled from the bean at that position.
 */
package com.draroren.ccflowing.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.bean.TextBean;
import com.draroren.ccflowing.util.ViewFinder;

import java.util.List;

/**
 * Lists TextBean items for the activity screen; each row shows the name and description plus a
 * time span from the start to the end time.
 */
public final class ActivityAdapter extends BaseAdapter {


    public ActivityAdapter(Context context) {
        super();
        this.context = context;
    }

    private Context context;

    /**
     * Raw list; every element must be a TextBean, because getView casts each one before reading
     * it.
     */
    private List items;

    public final void setItems(List activities) {
        items = activities;
        notifyDataSetChanged();
    }

    public final int getCount() {
        // A null list counts as empty, so the list draws no rows until setItems is called.
        return (items == null ? 0 : items.size());
    }

    public final Object getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when the list has no row to recycle; a recycled row already holds this
            // layout, so only its texts are replaced below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_info, null);
        }

        TextView tv_title =(TextView) ViewFinder.findCachedView(convertView, R.id.info_tv_title);
        TextView tv_name =(TextView) ViewFinder.findCachedView(convertView, R.id.info_tv_name);
        TextView tv_ctime =(TextView) ViewFinder.findCachedView(convertView, R.id.info_tv_ctime);
        tv_title.setText(((TextBean)items.get(position)).getName());
        tv_name.setText(((TextBean)items.get(position)).getDescription());
        // Example: start "A" and end "B" give "活动时间：A——B".
        tv_ctime.setText("活动时间："+((TextBean)items.get(position)).getStartTime()+"——"+((TextBean)items.get(position)).getEndTime());
        return convertView;
    }
}
