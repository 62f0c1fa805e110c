/*
 * Shows a message with an action button and a close button: the action button calls onRefresh on
 * the listener and then closes the dialog, while the close button only closes it. The message and
 * the close-button visibility are stored by the setters and applied in onCreate, so both must be
 * set before the dialog is first shown.
 */
package com.draroren.ccflowing.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.callback.GoodActionListener;

public final class ActionDialog extends Dialog implements View.OnClickListener
{
	private ImageButton confirmButton;
	/**
	 * Held until onCreate copies it into messageText.
	 */
	private String message;
	private TextView messageText;
	private GoodActionListener listener;
	private ImageView closeButton;
	/**
	 * Read only in onCreate.
	 */
	private boolean closeable;
	
	public ActionDialog(Context context)
	{
		super(context, R.style.mDilaog);
	}

	public void setListener(GoodActionListener listener)
	{
		this.listener = listener;
	}
	
	public void setMessage(String message)
	{
		this.message = message;
	}
	
	public void setCloseVisible(boolean b)
	{
		closeable = b;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button_action:
			// Needs setListener to have been called, since that is the only place listener is
			// assigned.
			listener.onRefresh();
			// falls through to dismiss
		case R.id.button_close:
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_action);

		confirmButton = (ImageButton) this.findViewById(R.id.button_action);
		confirmButton.setOnClickListener(this);
		messageText = (TextView) this.findViewById(R.id.text_message);
		messageText.setText(message);
		closeButton = (ImageView) this.findViewById(R.id.button_close);
		// The button is only ever made visible here and never hidden, so when closeable is false
		// the layout decides its visibility.
		if (closeable)
		{
			closeButton.setVisibility(View.VISIBLE);
		}
		closeButton.setOnClickListener(this);
	}
}
