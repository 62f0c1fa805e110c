/*
 * Binds DetailBean records to rows of the item_history layout. setItems keeps the caller's list by
 * reference, and getCount reports zero until a list is set. clear empties that list and refreshes.
 * HistoryActivity.refreshList drives it in order: clear, setItems, then an explicit
 * notifyDataSetChanged, because setItems alone does not notify.
 */
package com.draroren.ccflowing.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.bean.DetailBean;
import com.draroren.ccflowing.util.ViewFinder;

import java.util.List;

/**
 * Lists DetailBean records, showing the rank number, money, time and name in the name, time,
 * count and content views.
 */
public final class HistoryAdapter extends BaseAdapter {


    public HistoryAdapter(Context context) {
        super();
        this.context = context;
    }

    private Context context;
    List items;


    public final void clear() {
        // Clearing empties the list object held here, which is the same one the caller passed to
        // setItems.
        if(items!=null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public final void setItems(List records) {
       this.items = records;
    }

    public final int getCount() {
        return (items == null ? 0 : items.size());
    }

    public final Object getItem(int position) {
        if(items==null){
            return null;
        }
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Each call returns one row for the given position; the list passes a previous row as
     * convertView when it can reuse one.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history, null);
        }
        TextView tv_name =(TextView) ViewFinder.findCachedView(convertView, R.id.history_item_name);
        TextView tv_time =(TextView) ViewFinder.findCachedView(convertView, R.id.history_item_time);
        TextView tv_count =(TextView) ViewFinder.findCachedView(convertView, R.id.rank_item_content);
        TextView tv_content =(TextView) ViewFinder.findCachedView(convertView, R.id.history_item_content);
        // The element is cast once and reused for all four fields; an element that is not a
        // DetailBean throws ClassCastException here.
        DetailBean record = (DetailBean)items.get(position);
        tv_name.setText(record.getRankNo());
        tv_time.setText(record.getRankMoney());
        tv_count.setText(record.getRankTime());
        tv_content.setText(record.getRankName());
        return convertView;
    }
}
