/*
 * Tip with an icon, a message and an OK button. The icon and message are stored by the setters and
 * applied in onCreate, so they must be set before the dialog is shown. Pressing OK goes through
 * TipConfirmListener to the SimpleCallback.
 */
package com.draroren.ccflowing.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.callback.SimpleCallback;

public final class TipDialog extends Dialog
{
	/**
	 * Package-visible for TipConfirmListener, which calls it on OK; it must be set before OK is
	 * pressed.
	 */
	SimpleCallback listener;
	
	private Context context;
	private TextView messageText;
	private ImageView iconImage;
	private ImageView confirmButton;
	/**
	 * Drawable id applied as the icon's background in onCreate; if it is never set it stays 0,
	 * which sets no background.
	 */
	private int iconRes;
	private String message;

	public TipDialog(Context context)
	{
		super(context, R.style.mDilaog);
		this.context = context;
	}

	public void setIconResource(int iconRes)
	{
		this.iconRes = iconRes;
	}
	
	public void setListener(SimpleCallback listener)
	{
		this.listener = listener;
	}
	
	public void setMessage(String message)
	{
		this.message = message;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_tip);
		messageText = (TextView) this.findViewById(R.id.text_message);
		iconImage = (ImageView) this.findViewById(R.id.image_icon);
		confirmButton = (ImageView) this.findViewById(R.id.button_ok);
		
		messageText.setText(message);
		iconImage.setBackgroundResource(iconRes);
		confirmButton.setOnClickListener(new TipConfirmListener(this));
	}
}
