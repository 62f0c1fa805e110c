/*
 * Builds a titled block of goods. The constructor inflates the layout into the view itself, and
 * setCategory sets the title from the bean and adds one row per item by asking a NoticeAdapter for
 * each row's view.
 */
package com.draroren.ccflowing.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.bean.DetailBean;
import com.draroren.ccflowing.ui.adapter.NoticeAdapter;

import java.util.List;

public final class GoodsCategoryView extends LinearLayout
{
	private Context context;
	private TextView titleText;
	private LinearLayout goodsContainer;
	
	public GoodsCategoryView(Context context)
	{
		super(context);
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_category_goods, this);
		
		titleText = (TextView) this.findViewById(R.id.text_category);
		goodsContainer = (LinearLayout) this.findViewById(R.id.layout_goods);
	}
	
	public void setCategory(DetailBean category)
	{
		NoticeAdapter adapter = new NoticeAdapter(context);
		titleText.setText(category.getSentNum());
		List beans = category.getItems();
		adapter.setItems(beans);

		// Rows are appended without clearing goodsContainer, so a second call to setCategory adds
		// a new set of rows below the first.
		for (int i=0; i<beans.size(); i++)
		{
			// No view is offered for reuse, because each returned row must stay in the container.
			goodsContainer.addView(adapter.getView(i, null, null));
		}
	}

}
