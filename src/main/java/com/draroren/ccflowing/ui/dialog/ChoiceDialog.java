/*
 * Lets the player choose between depositing and withdrawing. It shows the current deposit, and
 * each of its two buttons opens a TransferDialog in mode 1 or 0 with the cash, deposit and
 * listener given here, then dismisses itself. setLimits and setListener must be called before
 * show, because onCreate displays the deposit and the follow-up dialog takes the listener.
 */
package com.draroren.ccflowing.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.callback.GoodActionListener;

public final class ChoiceDialog extends Dialog implements View.OnClickListener {
    private int cash;
    private int deposit;

    private GoodActionListener listener;

    public ChoiceDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    /**
     * Kept to build the follow-up TransferDialog on the same context passed in.
     */
    private Context context;

    public final void setLimits(int cash, int deposit) {
        this.deposit = deposit;
        this.cash = cash;
    }

    public final void setListener(GoodActionListener listener) {
        this.listener = listener;
    }

    private ImageView firstButton, secondButton;

    @Override
    public final void onClick(View v) {
        TransferDialog transferDialog;
        switch (v.getId()) {
            case R.id.fst_button:
                transferDialog = new TransferDialog(context);
                // Mode 1 makes the transfer dialog start at and cap at the cash amount, and call
                // onDeposit on confirm.
                transferDialog.setup(1, cash, deposit);
                transferDialog.setListener(listener);
                transferDialog.show();
                dismiss();
                break;
            case R.id.scd_button:
                transferDialog = new TransferDialog(context);
                // Mode 0 uses the deposit as start and cap, and calls onWithdraw.
                transferDialog.setup(0, cash, deposit);
                transferDialog.setListener(listener);
                transferDialog.show();
                dismiss();
                break;
            default:
        }
    }

    private TextView amountView;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.deposit_layout);

        firstButton = (ImageView) findViewById(R.id.fst_button);
        secondButton = (ImageView) findViewById(R.id.scd_button);
        amountView = (TextView) findViewById(R.id.deposit_amount);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        amountView.setText(deposit + "");
    }

}
