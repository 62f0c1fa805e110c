/*
 * Presents each DetailBean in its list as a GoodsCategoryView. getView builds a new view on every
 * call and ignores convertView, so no row is recycled. Each new view gets its element through
 * setCategory. setItems stores the list without notifying the view.
 */
package com.draroren.ccflowing.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draroren.ccflowing.bean.DetailBean;
import com.draroren.ccflowing.ui.dialog.GoodsCategoryView;

import java.util.List;

public final class ScoreViewAdapter extends BaseAdapter {


    public ScoreViewAdapter(Context context) {
        super();
        this.context = context;
    }

    Context context;

    List items;

    public final void setItems(List categoryList) {
        items = categoryList;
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
        // A fresh view per call, so scrolling back to a row creates another one.
        GoodsCategoryView categoryView = new GoodsCategoryView(context);
        categoryView.setCategory((DetailBean)items.get(position));
        return categoryView;
    }
}
