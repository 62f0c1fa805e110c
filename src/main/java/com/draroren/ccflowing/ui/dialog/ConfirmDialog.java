/*
 * A yes/no dialog. The ok button calls the listener's onRecharge and then, by falling into the
 * cancel case, dismisses; the cancel button only dismisses. setListener must be called before ok
 * can be pressed.
 */
package com.draroren.ccflowing.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.callback.GoodActionListener;

public final class ConfirmDialog extends Dialog implements View.OnClickListener {

    private GoodActionListener listener;

    public ConfirmDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public final void setListener(GoodActionListener listener) {
        this.listener = listener;
    }

    private ImageButton okButton;
    private ImageButton cancelButton;

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_button:
                // No break here: execution continues into the cancel case, so the dialog closes
                // right after the recharge callback.
                listener.onRecharge();
            case R.id.cancel_button:
                dismiss();
                break;
            default:
        }
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.confirm_layout);
        okButton = (ImageButton) findViewById(R.id.ok_button);
        okButton.setOnClickListener(this);
        cancelButton = (ImageButton) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);
    }
}
