/*
 * Two-button yes/no dialog. Each button has its own listener class that forwards the clicked view
 * to the ChoiceListener and then dismisses the dialog, so the receiver tells the answer apart by
 * the view's id.
 */
package com.draroren.ccflowing.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.draroren.ccflowing.R;

public final class ChoiceDialog2 extends Dialog
{
	private ImageView yesButton;
	private ImageView noButton;
	
	/**
	 * Package-visible so ChoiceYesListener and ChoiceNoListener can call it; it must be set before
	 * a button is pressed.
	 */
	ChoiceListener listener;
	
	public ChoiceDialog2(Context context)
	{
		super(context, R.style.mDilaog);
	}
	
	public void setListener(ChoiceListener listener)
	{
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choice_2);
		yesButton = (ImageView)this.findViewById(R.id.health_yes);
		noButton = (ImageView)this.findViewById(R.id.health_no);
		yesButton.setOnClickListener(new ChoiceYesListener(this));
		noButton.setOnClickListener(new ChoiceNoListener(this));
	}

}
