/*
 * A purchase dialog. The caller passes cash, the quantity owned, storage capacity and the good
 * through setPurchase before showing it, and onCreate derives the largest quantity that is both
 * affordable and fits. Plus, minus and the text field then adjust a shared count within
 * 0..maxCount. Confirming stores count * price as the good's total cost and hands amount, count
 * and good to the listener; BuyTextWatcher writes typed values back into count.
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

public class BuyDialog extends Dialog implements View.OnClickListener {

    private GoodBean goods;

    private int cash;
    private int owned;
    private int capacity;
    private int price;

    private GoodActionListener listener;

    private Context context;

    public BuyDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    /**
     * Must run before show, since onCreate divides cash by the price read here and uses owned and
     * capacity.
     */
    public final void setPurchase(int cash, int owned,
                                  int capacity, GoodBean goods) {
        this.cash = cash;
        this.owned = owned;
        this.capacity = capacity;
        this.price = goods.getPrice();
        this.goods = goods;
    }

    public final void setListener(GoodActionListener listener) {
        this.listener = listener;
    }

    private ImageView increaseButton;
    private ImageView decreaseButton;
    private ImageView confirmButton;
    private ImageView cancelButton;

    private TextView hintText;
    /**
     * Package-visible so BuyTextWatcher can move the cursor.
     */
    EditText countInput;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.increase_button:
                // Increments first and steps back if past maxCount, so count never exceeds the
                // limit set in onCreate.
                count++;
                Log.d(tag, count + "");
                if (count > maxCount) {
                    count--;
                    break;
                } else {
                    countInput.setText(count + "");
                    break;
                }
            case R.id.decrease_button:
                count--;
                Log.d(tag, count + "");
                // Mirrors the plus case with a floor of 0.
                if (count < 0) {
                    count++;
                } else {
                    countInput.setText(count + "");
                }
                break;
            case R.id.ok_button:
                // With count 3 and price 300, this passes 900 as the amount.
                int amount = count * price;
                goods.setTotalCost(amount);
                listener.onBuy(amount, count, goods);
                dismiss();
                break;
            case R.id.cancel_button:
                dismiss();
                break;
            default:
        }
    }

    final String tag = BuyDialog.class.getSimpleName();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.buy_layout);

        // With cash 1000, price 300, owned 5 and capacity 100, maxCount is 3, and 3 + 5 < 100, so
        // cash is the limit. With cash 100000 the quotient 333 would not fit, so the limit becomes
        // 100 - 5 = 95.
        maxCount = cash / price;
        if (maxCount + owned < capacity) {
            cashLimited = true;
            count = maxCount;
        } else {
            cashLimited = false;
            maxCount = capacity - owned;
            count = maxCount;
        }

        increaseButton = (ImageView) findViewById(R.id.increase_button);
        decreaseButton = (ImageView) findViewById(R.id.decrease_button);
        confirmButton = (ImageView) findViewById(R.id.ok_button);
        cancelButton = (ImageView) findViewById(R.id.cancel_button);

        countInput = (EditText) findViewById(R.id.count_input);
        hintText = (TextView) findViewById(R.id.deposit_amount);

        increaseButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        countInput.addTextChangedListener(textWatcher);
        // The filter receives the same maxCount the plus button checks against.
        InputFilter[] filters = new InputFilter[]{new MaxValueInputFilter(context, maxCount)};
        countInput.setFilters(filters);

        if (cashLimited) {
            hintText.setText("您的现金是" + cash + "最多可以买" + maxCount + "个商品，想买几个？");
        } else {
            hintText.setText("您的仓库最多能存放" + capacity
                    + "商品，您已经存放" + owned + "所以最多可以买"
                    + maxCount + "个商品想买几个？");
        }

        // Setting the text fires BuyTextWatcher, which parses it back into count.
        countInput.setText(maxCount + "");
    }

    private boolean cashLimited = false;
    private int maxCount;

    /**
     * Shared with BuyTextWatcher, which overwrites it whenever the field's text changes.
     */
    int count;

    private TextWatcher textWatcher = new BuyTextWatcher(this);

}
