/*
 * Lets the user pick how much to repay, bounded by both the available cash and the size of the
 * debt, and reports the choice through onRepay. setLimits fixes the bounds and the start count,
 * and onCreate installs a max-value filter on the text field. The plus and minus buttons step
 * count, and QuantityWatcher copies typed values back into it. Repaying exactly all cash while
 * cash is below the debt first opens a warning, and that warning's listeners finish the repayment.
 */
package com.draroren.ccflowing.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.callback.GoodActionListener;
import com.draroren.ccflowing.util.MaxValueInputFilter;

/**
 * Quantity picker that reports the chosen count through onRepay.
 */
public final class BuyGoodsDialog extends Dialog implements View.OnClickListener
{
	/**
	 * Shared with QuantityWatcher and BuyConfirmListener; the buttons and typed text both write
	 * it.
	 */
	int count;
	EditText countEdit;
	GoodActionListener listener;
	
	private Context context;
	private int maxCount;
	/**
	 * Available cash; when it is below maxCount, it caps the count instead of the debt.
	 */
	private int limit;
	private ImageView plusButton;
	private ImageView minusButton;
	private ImageView confirmButton;
	private ImageView cancelButton;
	
	private TextWatcher watcher = new QuantityWatcher(this);
	
	public BuyGoodsDialog(Context context)
	{
		super(context, R.style.mDilaog);
		this.context = context;
	}

	/**
	 * The sign of debt is dropped. The count starts at the smaller bound: cash 30 and debt -50 give
	 * maxCount 50 and count 30. Call before show(); onCreate builds the input filter from these
	 * values.
	 */
	public void setLimits(int cash, int debt)
	{
		maxCount = Math.abs(debt);
		this.limit = cash;
		
		if (cash < maxCount)
			count = cash;
		else
			count = maxCount;
	}

	public void setListener(GoodActionListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button_confirm:
			// Example: with cash 30, debt -50 and count 30 the warning opens; with cash 80 and
			// debt -50 the debt is the cap, so no warning appears. break skips the dismiss, so the
			// quantity dialog stays up under the warning.
			if ( limit < maxCount && count == limit )
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("提示");
				builder.setMessage("把现金都还债，你就没钱买商品了！确定继续还债操作吗？");
				builder.setPositiveButton("确定", new BuyConfirmListener(this));
				builder.setNegativeButton("取消", new BuyCancelListener(this));
				builder.create();
				builder.show();
				break;
			}
			listener.onRepay(count);
			// falls through to dismiss
		case R.id.button_cancel:
			dismiss();
			break;
		case R.id.button_minus:
			// Decrements first and undoes it if the result drops below zero, so minus stops at 0
			// without touching the text.
			count--;
			if (count < 0)
			{
				count++;
				break;
			}
			countEdit.setText(count+"");
			break;
		case R.id.button_plus:
			count++;
			// The cap is the smaller of limit and maxCount. Example: limit 30 and maxCount 50 turn
			// count 30 into 31, which is then rolled back to 30.
			if (limit < maxCount)
			{
				if (count > limit)
				{
					count--;
					break;
				}
			}
			else if (count > maxCount)
			{
				count--;
				break;
			}
			countEdit.setText(count+"");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_buygoods);

		plusButton = (ImageView) this.findViewById(R.id.button_plus);
		minusButton = (ImageView) this.findViewById(R.id.button_minus);
		countEdit = (EditText) this.findViewById(R.id.quantity_edit);
		confirmButton = (ImageView) this.findViewById(R.id.button_confirm);
		cancelButton = (ImageView) this.findViewById(R.id.button_cancel);
		
		plusButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		countEdit.addTextChangedListener(watcher);
		// The typed-value cap uses the same smaller bound as the plus button.
		InputFilter[] filters = null;
		if (limit < maxCount)
		{
			filters= new InputFilter[] { new MaxValueInputFilter(context, limit) };
			countEdit.setFilters(filters);
		}
		else
		{
			filters= new InputFilter[] { new MaxValueInputFilter(context, maxCount) };
			countEdit.setFilters(filters);
		}
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// Setting the text runs QuantityWatcher, which parses it back into count and moves the
		// cursor to the end.
		countEdit.setText(count+"");
	}
}
