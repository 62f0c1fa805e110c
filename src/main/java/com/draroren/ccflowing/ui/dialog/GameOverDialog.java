/*
 * Ends a game. onCreate shows either the message set through setMessage or, when that is empty, a
 * default text built from the earnings set through setEarnings, so both setters must run before
 * show. Replay calls the listener's onRefresh; the close button calls onSubmitScore and then
 * onRefresh; both then dismiss.
 */
package com.draroren.ccflowing.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.callback.GoodActionListener;
import com.draroren.ccflowing.util.StringUtils;

public final class GameOverDialog extends Dialog implements View.OnClickListener {
    private int earnings;

    public GameOverDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public final void setEarnings(int earnings) {
        this.earnings = earnings;
    }

    private ImageButton closeButton;

    private GoodActionListener listener;

    private TextView messageView;
    private String message;

    public final void setListener(GoodActionListener listener) {
        this.listener = listener;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.game_over_layout);
        closeButton = (ImageButton) findViewById(R.id.cancel_button);
        closeButton.setOnClickListener(this);
        // The replay view is looked up only to attach the click listener, so no field holds it.
        findViewById(R.id.replay).setOnClickListener(this);
        messageView = (TextView) findViewById(R.id.message);
        if (StringUtils.isEmpty(message)) {
            messageView.setText("游戏结束，您赚到"
                    + earnings + " 元钱 快回家娶媳妇吧！！！");
        } else {
            messageView.setText(message);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.replay:
                listener.onRefresh();
                dismiss();
                break;
            case R.id.cancel_button:
                // Submit runs before refresh; the replay case skips the submit and only refreshes.
                listener.onSubmitScore();
                listener.onRefresh();
                dismiss();
                break;
            default:
        }
    }
}
