/*
 * Lets the user choose how many units of one good to sell, from 0 up to the units held, and
 * reports the sale through onSell. setGoodsAndPrice must run before the dialog is shown, since
 * onCreate reads the good's count as both the cap and the start value. The plus and minus buttons
 * step count, SellCountWatcher copies typed values into it, and confirm multiplies it by the unit
 * price.
 */
package com.draroren.ccflowing.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.bean.GoodBean;
import com.draroren.ccflowing.callback.GoodActionListener;
import com.draroren.ccflowing.util.MaxValueInputFilter;

public class SellGoodsDialog extends Dialog implements View.OnClickListener
{
	/**
	 * Shared with SellCountWatcher, which writes it on every text change.
	 */
	int count;
	EditText countEdit;
	
	private Context context;
	private int maxCount;
	private ImageView plusButton;
	private ImageView minusButton;
	private ImageView confirmButton;
	private ImageView cancelButton;
	private TextView totalText;
	
	private GoodBean goods;
	/**
	 * Price per unit, multiplied by count on confirm.
	 */
	private int price;

	private GoodActionListener listener;

	private TextWatcher watcher = new SellCountWatcher(this);
	
	final String tag = SellGoodsDialog.class.getSimpleName();
	
	public void setGoodsAndPrice(GoodBean goods, int price)
	{
		this.price = price;
		this.goods = goods;
	}
	
	public SellGoodsDialog(Context context)
	{
		super(context, R.style.mDilaog);
		this.context = context;
	}

	public void setListener(GoodActionListener listener)
	{
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sellgoods);
		
		// Starts by offering to sell everything held: 12 units give a cap of 12 and a count of 12.
		maxCount = count = goods.getCount();
		plusButton = (ImageView) this.findViewById(R.id.button_plus);
		minusButton = (ImageView) this.findViewById(R.id.button_minus);
		confirmButton = (ImageView) this.findViewById(R.id.button_confirm);
		cancelButton = (ImageView) this.findViewById(R.id.button_cancel);
		countEdit = (EditText)this.findViewById(R.id.edit_count);
		totalText = (TextView)this.findViewById(R.id.text_total);

		plusButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		countEdit.addTextChangedListener(watcher);
		InputFilter[] filters= new InputFilter[] { new MaxValueInputFilter(context, maxCount) };
		countEdit.setFilters(filters);
		totalText.setText("您最多可以卖" + maxCount + "个商品，想卖几个？");
		// Triggers SellCountWatcher, which sets count from this text.
		countEdit.setText(maxCount+"");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button_confirm:
			// Example: 5 units at price 300 give a total of 1500.
			int total = count * price;
			// A count of zero closes the dialog without reporting a sale.
			if (count > 0)
				listener.onSell(total, count, goods);
			dismiss();
			break;
		case R.id.button_cancel:
			dismiss();
			break;
		case R.id.button_minus:
			count--;
			Log.d(tag, count+"");
			// The undo pattern keeps count within 0 to maxCount and leaves the text unchanged when
			// a step is refused.
			if (count < 0)
			{
				count++;
				break;
			}
			countEdit.setText(count+"");
			break;
		case R.id.button_plus:
			count++;
			Log.d(tag, count+"");
			if (count > maxCount)
			{
				count--;
				break;
			}
			countEdit.setText(count+"");
			break;
		}
	}

}
