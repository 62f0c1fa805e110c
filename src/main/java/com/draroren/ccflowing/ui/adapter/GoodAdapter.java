/*
 * Binds GoodBean objects to rows of the item_good layout, showing each item's name and price.
 * setItems only stores the list reference. clear empties that same list and refreshes the view;
 * any other change needs notifyDataSetChanged from the caller. getCount treats a null list as
 * empty, so nothing is drawn before setItems.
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

public final class GoodAdapter extends BaseAdapter {


    public GoodAdapter(Context context) {
        super();
        this.context = context;
    }

    Context context;

    List items;

    public final void clear(){
        // Without a list there is nothing to clear and no refresh is sent.
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public final void setItems(List goods) {
        items = goods;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_good, null);
        }

        TextView tv_name=(TextView) ViewFinder.findCachedView(convertView, R.id.good_item_name);
        TextView tv_price=(TextView) ViewFinder.findCachedView(convertView, R.id.good_item_price);

        tv_name.setText(((GoodBean)items.get(position)).getName());
        // Prefixing "" turns the price into text for setText; a price of 30 shows as 30.
        tv_price.setText(""+((GoodBean)items.get(position)).getPrice());
        return convertView;
    }
}
