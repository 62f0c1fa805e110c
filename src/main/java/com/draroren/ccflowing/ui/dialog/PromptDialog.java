/*
 * Confirms a shop action. onCreate shows the text set through setMessage. The new_game view calls
 * the listener's onOpenShop and then falls into the cancel case to dismiss, while cancel only
 * dismisses. setMessage and setListener must be called before show.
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

public final class PromptDialog extends Dialog implements View.OnClickListener {
    public PromptDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    private ImageView confirmButton;
    private ImageView cancelButton;

    private GoodActionListener listener;

    private TextView messageView;
    private String message;

    public final void setListener(GoodActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.confirm_new);

        confirmButton = (ImageView) findViewById(R.id.new_game);
        cancelButton = (ImageView) findViewById(R.id.cancel_button);
        messageView = (TextView) findViewById(R.id.message);
        messageView.setText(message);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_game:
                // No break: the dialog closes right after the shop callback.
                listener.onOpenShop();
            case R.id.cancel_button:
                dismiss();
                break;
            default:
        }
    }

    /**
     * Only stored; onCreate reads it, so a call after show changes nothing on screen.
     */
    public final void setMessage(String message) {
        this.message = message;
    }

}
