/*
 * Binds InfoBean entries to item_rank rows for a list view. setItems stores the list and calls
 * notifyDataSetChanged, so a new list is drawn with no further call. Before that getCount returns
 * zero and getItem returns null. getView fills three TextViews per row from the entry at that
 * position.
 */
package com.draroren.ccflowing.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.bean.InfoBean;
import com.draroren.ccflowing.util.ViewFinder;

import java.util.List;

/**
 * Lists InfoBean entries as rank rows: title, time added as time, and summary as content.
 */
public final class RankAdapter extends BaseAdapter {

    private Context context;

    private List items;

    public final void setItems(List infoList) {
        items = infoList;
        // Notifying here means callers only have to hand over the list.
        notifyDataSetChanged();
    }

    public RankAdapter(Context context) {
        super();
        this.context = context;
    }

    public final int getCount() {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rank, null);
        }

        TextView tv_title = (TextView) ViewFinder.findCachedView(convertView, R.id.info_tv_title);
        // The add time goes into the view whose id is info_tv_name, held here as tv_time.
        TextView tv_time =(TextView) ViewFinder.findCachedView(convertView, R.id.info_tv_name);

        TextView tv_content =(TextView) ViewFinder.findCachedView(convertView, R.id.rank_item_content);

        // Every element must be an InfoBean, or this cast throws.
        tv_title.setText(((InfoBean)items.get(position)).getTitle());
        tv_time.setText(((InfoBean)items.get(position)).getAddTime());

        tv_content.setText(((InfoBean)items.get(position)).getSummary());
        return convertView;
    }
}
