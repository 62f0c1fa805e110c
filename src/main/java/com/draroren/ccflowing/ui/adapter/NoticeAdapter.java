/*
 * Supplies marquee_item rows, one per PairBean in the list given to setItems. The list is stored
 * by reference without notifying the view, so the caller refreshes it when needed. A null list
 * counts as empty, and getItem then returns null.
 */
package com.draroren.ccflowing.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.bean.PairBean;
import com.draroren.ccflowing.util.ViewFinder;

import java.util.List;

/**
 * Feeds marquee rows, each prize (PairBean) shown as its name and remark joined by a colon.
 */
public final class NoticeAdapter extends BaseAdapter {


    public NoticeAdapter(Context context) {
        super();
        this.context = context;
    }

    private Context context;
    private List items;


    public final void setItems(List prizes) {
        items = prizes;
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
            // A new row is inflated only when there is none to reuse; a reused row just gets new
            // text.
            convertView = LayoutInflater.from(context).inflate(R.layout.marquee_item, null);
        }

        // The row holds one TextView, which receives the whole joined text.
        TextView tv_info=(TextView) ViewFinder.findCachedView(convertView, R.id.tv_marqueetext);

        // Example: name "A" and remark "B" show as "A:B".
        tv_info.setText(((PairBean)items.get(position)).getName()+":"+((PairBean)items.get(position)).getRemark());
        return convertView;
    }
}
