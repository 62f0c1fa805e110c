/*
 * Moves money between cash and deposit. setup picks the mode and the starting amount, and onCreate
 * shows the deposit, caps the input filter and sets the amount text. Plus, minus and typing change
 * a shared amount, which TransferTextWatcher keeps in step with the field. Confirming calls
 * onDeposit in mode 1 or onWithdraw otherwise with that amount, then dismisses. Mode 1 bounds
 * amount by cash, and any other mode by the deposit.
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
import com.draroren.ccflowing.callback.GoodActionListener;
import com.draroren.ccflowing.util.MaxValueInputFilter;

public class TransferDialog extends Dialog implements View.OnClickListener {
    private int mode;

    private int cash;
    private int depositMoney;

    private GoodActionListener listener;

    private Context context;

    public TransferDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    /**
     * Must run before show, since onCreate reads mode, cash and depositMoney. The amount starts at
     * the whole available sum: setup(1, 500, 2000) starts at 500, and setup(0, 500, 2000) at 2000.
     */
    public final void setup(final int mode,
                            final int cashAmount,
                            final int depositAmount) {
        this.mode = mode;
        this.cash = cashAmount;
        this.depositMoney = depositAmount;
        if (mode == 1) {
            amount = cashAmount;
        } else {
            amount = depositAmount;
        }

    }

    public final void setListener(GoodActionListener listener) {
        this.listener = listener;
    }

    private ImageView increaseButton;
    private ImageView decreaseButton;
    private ImageView confirmButton;
    private ImageView cancelButton;

    private TextView depositLabel;
    /**
     * Package-visible so TransferTextWatcher can set the cursor.
     */
    EditText amountInput;
    private TextView hintText;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.increase_button:
                Log.d(tag, "depositMoney=" + depositMoney + "cash=" + cash);
                // Increments and then undoes if past the mode's ceiling, so amount stays at most
                // cash in mode 1 and at most depositMoney otherwise; at the ceiling the text is
                // left unchanged.
                amount++;
                if (mode == 1) {
                    if (amount > cash) {
                        amount--;
                        break;
                    } else {
                        amountInput.setText(amount + "");
                    }
                    Log.d(tag, "depositMoney=" + depositMoney + "cash=" + cash);
                    break;
                } else {
                    if (amount > depositMoney) {
                        amount--;
                        break;
                    } else {
                        amountInput.setText(amount + "");
                    }
                    Log.d(tag, "depositMoney=" + depositMoney + "cash=" + cash);
                    break;
                }

            case R.id.decrease_button:
                Log.d(tag, "depositMoney=" + depositMoney + "cash=" + cash);
                // The lower bound is 0 in both modes.
                amount--;
                if (amount < 0) {
                    amount++;
                } else {
                    amountInput.setText(amount + "");
                    Log.d(tag, "depositMoney=" + depositMoney + "cash=" + cash);
                }
                break;
            case R.id.ok_button:
                // Whatever amount holds is sent, including 0 after the field was emptied.
                if (mode == 1) {
                    listener.onDeposit(amount);
                } else {
                    listener.onWithdraw(amount);
                }

                dismiss();
                break;
            case R.id.cancel_button:
                dismiss();
                break;
            default:
        }
    }

    final private String tag = TransferDialog.class.getSimpleName();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.transfer_layout);

        increaseButton = (ImageView) findViewById(R.id.increase_button);
        decreaseButton = (ImageView) findViewById(R.id.decrease_button);
        amountInput = (EditText) findViewById(R.id.amount_input);

        depositLabel = (TextView) findViewById(R.id.deposit_amount);
        hintText = (TextView) findViewById(R.id.message);
        confirmButton = (ImageView) findViewById(R.id.ok_button);
        cancelButton = (ImageView) findViewById(R.id.cancel_button);

        increaseButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        amountInput.addTextChangedListener(textWatcher);
        // The filter gets the same ceiling the plus button checks.
        if (mode == 1) {
            InputFilter[] filters = new InputFilter[]{new MaxValueInputFilter(context, cash)};
            amountInput.setFilters(filters);
        } else {
            InputFilter[] filters = new InputFilter[]{new MaxValueInputFilter(context, depositMoney)};
            amountInput.setFilters(filters);
        }
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Shows the deposit balance in both modes.
        depositLabel.setText(depositMoney + "");
        // This setText fires TransferTextWatcher, which parses the text back into amount and moves
        // the cursor to its end.
        amountInput.setText("" + amount);

        if (mode == 1) {
            hintText.setText("现在存款的利息高，来存钱吧！");
        } else {
            hintText.setText("取多少？");
        }
    }

    /**
     * Package-visible because TransferTextWatcher overwrites it on every text change.
     */
    int amount;

    private TextWatcher textWatcher = new TransferTextWatcher(this);

}
