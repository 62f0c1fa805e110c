package com.draroren.ccflowing.callback;

import com.draroren.ccflowing.bean.GoodBean;

/**
 * The game's actions chosen in its dialogs: most carry an amount, and onSell and onBuy also carry a
 * count and the GoodBean involved.
 */
public interface GoodActionListener {

	public void onSell(int income, int count, GoodBean good);

	public void onWithdraw(int amount);
	
	public void onHeal(int count);
	
	public void onBuy(int cost, int count, GoodBean good);
	
	public void onDeposit(int amount);
	
	public void onOpenShop();

	public void onSubmitScore();

	public void onRecharge();
	
	public void onUpgradeHouse(int level);
	
	public void onRepay(int amount);
	
	public void onRefresh();
}
