/*
 * Shows one text set through setMessage, which must be called before show because onCreate copies
 * it into the view once; later calls do not change a visible dialog. The close image dismisses it
 * through DismissListener.
 */
package com.draroren.ccflowing.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.draroren.ccflowing.R;

public final class MessageDialog extends Dialog {

    public MessageDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    private TextView messageView;

    public final void setMessage(String message) {
        this.message = message;
    }

    private String message;

    private ImageView closeButton;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.message_dialog);
        messageView = (TextView) findViewById(R.id.message);
        messageView.setText(message);
        closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(new DismissListener(this));
    }

}
