/*
 * Binds GoodBean objects to rows of the item_exchange layout, one row per element. setItems keeps
 * the caller's list by reference and does not notify the view, so the caller must call
 * notifyDataSetChanged afterwards. clear empties that same list object, so the caller's list loses
 * its elements too, then refreshes by itself.
 */
package com.draroren.ccflowing.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.bean.GoodBean;
import com.draroren.ccflowing.util.ViewFinder;

import java.util.List;

/**
 * Lists GoodBean items with name, price and count per row.
 */
public final class ExchangeAdapter extends BaseAdapter {


    public ExchangeAdapter(Context context) {
        super();
        this.context = context;
    }

    List items;

    Context context;

    public final void clear() {
        if (items!=null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public final void setItems(List goodList) {
        // Stored as given, not copied; later changes to the caller's list show up here after the
        // next notifyDataSetChanged.
        items = goodList;
    }

    public final int getCount() {
        return (items == null ? 0 : items.size());
    }

    public final Object getItem(int position) {
        // With no list this returns Integer 0 rather than null, so callers get a non-null object
        // either way.
        return (items == null ? Integer.valueOf(0) : items.get(position));
    }

    public final long getItemId(int position) {
        // The id is the position itself, so it follows the row's place in the list, not the item.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView =  LayoutInflater.from(context).inflate(R.layout.item_exchange, null);
        }
        TextView tv_name=(TextView) ViewFinder.findCachedView(convertView, R.id.exchange_item_name);
        TextView tv_count=(TextView) ViewFinder.findCachedView(convertView, R.id.exchange_user_count);
        TextView tv_extra=(TextView) ViewFinder.findCachedView(convertView, R.id.exchange_item_extra);
        tv_name.setText(((GoodBean)items.get(position)).getName());
        // Appending "" converts the price and count to text before setText.
        tv_count.setText(((GoodBean)items.get(position)).getPrice()+"");
        tv_extra.setText(((GoodBean)items.get(position)).getCount()+"");
        return convertView;
    }
}
