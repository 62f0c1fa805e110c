/*
 * Titled message box with a close button. The title and message are written straight into the
 * views rather than being stored.
 */
package com.draroren.ccflowing.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draroren.ccflowing.R;

public final class MessageDialog2 extends Dialog implements View.OnClickListener
{
	private ImageView closeButton;
	private TextView titleText;
	private TextView messageText;

	public MessageDialog2(Context context)
	{
		super(context, R.style.DialogStyle_MessageBox);
	}

	/**
	 * Writes to the views directly, so it works only after onCreate has assigned titleText and
	 * messageText; before that both fields are null.
	 */
	public void setTitleAndMessage(String title, String message)
	{
		titleText.setText(title);
		messageText.setText(message);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button_close:
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_message_2);

		closeButton = (ImageView)this.findViewById(R.id.button_close);

		titleText = (TextView)this.findViewById(R.id.title_text);
		messageText = (TextView)this.findViewById(R.id.text_message);

		closeButton.setOnClickListener(this);
	}
}
