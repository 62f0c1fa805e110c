package com.draroren.ccflowing.pay;

import android.app.Activity;
import android.widget.Toast;

import com.billing.BillingService;
import com.draroren.ccflowing.ui.view.GameActivity;
import com.draroren.ccflowing.ui.view.ShopActivity;

/**
 * Asks the billing service for a recharge and hands a paid order to the screen that asked, which
 * has the server check it.
 */
public final class PaymentManager {

	private final Activity activity;
	private final String item;

	public PaymentManager(Activity activity, String item) {
		this.activity = activity;
		this.item = item;
	}

	public void pay(String userId) {
		String orderNum = BillingService.pay(userId, item);
		if (orderNum == null) {
			Toast.makeText(activity, "支付未完成", Toast.LENGTH_LONG).show();
		} else if (activity instanceof GameActivity) {
			((GameActivity) activity).confirmPurchase(orderNum);
		} else if (activity instanceof ShopActivity) {
			((ShopActivity) activity).confirmPurchase(orderNum);
		}
	}
}
