/*
 * Shows the current house level and, when money allows, an upgrade button that raises the level by
 * one and reports it through onUpgradeHouse. setLevelAndMoney must be called before the dialog is
 * shown, because onCreate picks the picture, the texts and the button visibility from those two
 * values. Levels 0 and 1 can offer the upgrade; level 2 hides the button.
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

public final class HouseUpgradeDialog extends Dialog implements View.OnClickListener
{
	private int level;
	private int money;
	private TextView titleText;
	private ImageView houseImage;
	private ImageView upgradeButton;
	private TextView descText;

	private GoodActionListener listener;
	
	public HouseUpgradeDialog(Context context)
	{
		super(context, R.style.mDilaog);
	}

	public void setLevelAndMoney(int level, int money)
	{
		this.level = level;
		this.money = money;
	}
	
	public void setListener(GoodActionListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button_upgrade:
			// Reports the new level, not the old one: level 0 reports 1.
			level++;
			listener.onUpgradeHouse(level);
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_house_uprade);
		
		upgradeButton = (ImageView)this.findViewById(R.id.button_upgrade);
		houseImage = (ImageView)this.findViewById(R.id.image_house);
		titleText = (TextView)this.findViewById(R.id.text_message);
		descText = (TextView)this.findViewById(R.id.text_desc);
		
		// Levels 1 and 2 get their own pictures; 0 and any other value use the plain house.
		if (level == 1)
			houseImage.setBackgroundResource(R.drawable.normal_house2);
		else if (level == 2)
			houseImage.setBackgroundResource(R.drawable.normal_house3);
		else
			houseImage.setBackgroundResource(R.drawable.normal_house);
		
		// Levels 0 and 1 hide the button when money is below the cost shown in the text. Example:
		// at level 1, money 49999 hides it and 50000 keeps it. Levels other than 0, 1 and 2 leave
		// the texts and the button as the layout has them.
		if (level == 0)
		{
			if (money < 20000)
			{
				titleText.setText("就这么点钱，你在逗我玩呢吗？");
				upgradeButton.setVisibility(View.INVISIBLE);
			}
			descText.setText("你居住的小破楼最多可以放100个商品，升级需要20,000￥，快升级吧！");
		}
		else if (level == 1)
		{
			if (money < 50000)
			{
				titleText.setText("就这么点钱，你在逗我玩呢吗？");
				upgradeButton.setVisibility(View.INVISIBLE);
			}
			descText.setText("你居住的普通小区最多可以放120个商品，升级需要50,000￥，快升级吧！");
		}
		else if(level == 2)
		{
			titleText.setText("房子已经够大了，不能再升级了，做人不能贪得无厌哦！");
			upgradeButton.setVisibility(View.INVISIBLE);
			descText.setText("你居住的高档公寓最多可以放140个商品，已经是最高等级，你站在楼上藐视一切！");
		}
		upgradeButton.setOnClickListener(this);
	}
}
