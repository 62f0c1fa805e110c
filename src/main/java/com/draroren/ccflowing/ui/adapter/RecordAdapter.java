/*
 * Binds DetailBean records to item_history rows, filling three of its views with rank number,
 * money and name. It holds the caller's list by reference. clear empties that list and refreshes,
 * while setItems needs a separate notifyDataSetChanged from the caller. A null list counts as
 * empty.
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
 * Uses the item_history layout without the count; rows show the rank number, money and name
 * of each DetailBean.
 */
public final class RecordAdapter extends BaseAdapter {


    public RecordAdapter(Context context) {
        super();
        this.context = context;
    }

    private Context context;
    List items;


    public final void clear() {
        // Does nothing when no list has been set.
        if(items!=null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public final void setItems(List records) {
        // The reference is kept as given, so clear later empties this same list.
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

    public final View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history, null);
        }
        TextView tv_name =(TextView) ViewFinder.findCachedView(convertView, R.id.history_item_name);
        TextView tv_time =(TextView) ViewFinder.findCachedView(convertView, R.id.history_item_time);

        TextView tv_content =(TextView) ViewFinder.findCachedView(convertView, R.id.history_item_content);
        // Cast once per row and read three times; a non-DetailBean element throws
        // ClassCastException.
        DetailBean record = (DetailBean)items.get(position);
        tv_name.setText(record.getRankNo());
        tv_time.setText(record.getRankMoney());

        tv_content.setText(record.getRankName());

        return convertView;
    }
}
