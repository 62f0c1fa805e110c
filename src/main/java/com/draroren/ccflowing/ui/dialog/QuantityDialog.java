/*
 * Picks a quantity. setLimits derives maxCount from cash and health and sets count to it. onCreate
 * shows count in a field whose filter gets the same maxCount. Plus and minus move count within
 * 0..maxCount, and QuantityTextWatcher copies typed numbers into count. Ok passes count to the
 * listener's onHeal and dismisses; cancel only dismisses.
 */
package com.draroren.ccflowing.ui.dialog;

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

public final class QuantityDialog extends Dialog implements View.OnClickListener {
    private int maxCount;

    private GoodActionListener listener;

    private Context context;

    public QuantityDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    private ImageView increaseButton;
    private ImageView decreaseButton;
    private ImageView confirmButton;
    private ImageView cancelButton;

    private EditText input;

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.increase_button:
                count++;
                if (count > maxCount) {
                    count--;
                    break;
                } else updateCountText();
                break;
            case R.id.decrease_button:
                count--;
                if (count < 0) {
                    count++;
                } else {
                    updateCountText();
                }
                break;
            case R.id.ok_button:
                // Falls through into the cancel case to dismiss after onHeal.
                listener.onHeal(count);
            case R.id.cancel_button:
                dismiss();
                break;
            default:
        }
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.quantity_dialog);
        increaseButton = (ImageView) findViewById(R.id.increase_button);
        decreaseButton = (ImageView) findViewById(R.id.decrease_button);
        confirmButton = (ImageView) findViewById(R.id.ok_button);
        cancelButton = (ImageView) findViewById(R.id.cancel_button);
        input = (EditText) findViewById(R.id.count_input);

        increaseButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        input.addTextChangedListener(textWatcher);
        InputFilter[] filters = new InputFilter[]{new MaxValueInputFilter(context, maxCount)};
        input.setFilters(filters);

        // Setting the text also runs QuantityTextWatcher, which parses it back into count.
        updateCountText();
    }

    private void updateCountText() {
        input.setText(count + "");
    }

    /**
     * Must be called before show, because onCreate builds the filter from maxCount. The result is
     * the smaller of cash / 3500 and 100 - health. With health 60 and cash 100000, 40 * 3500 =
     * 140000 exceeds cash, so maxCount is 100000 / 3500 = 28. With health 90, 10 * 3500 = 35000
     * does not, so maxCount is 10.
     */
    public final void setLimits(int cash, int health) {
        if ((100 - health) * 3500 > cash) {
            maxCount = cash / 3500;
        } else {
            maxCount = 100 - health;
        }
        count = maxCount;
    }

    public final void setListener(GoodActionListener listener) {
        this.listener = listener;
    }

    /**
     * Shared with QuantityTextWatcher and read by the buttons and by onHeal.
     */
    int count;

    private TextWatcher textWatcher = new QuantityTextWatcher(this);

}
