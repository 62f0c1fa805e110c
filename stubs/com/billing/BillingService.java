/*
 * Stand-in for the billing service that the game's recharge asks for payment. No real billing
 * service can be had here: this one answers unpaid. Only a test's own call to setPaid(true) makes
 * it answer paid, with a new order number for each payment.
 */
package com.billing;

import java.util.UUID;

public final class BillingService {

	private static boolean paid;

	public static void setPaid(boolean value) {
		paid = value;
	}

	/**
	 * Asks for a payment of the named item by the given user: the order number when paid, null
	 * when unpaid.
	 */
	public static String pay(String userId, String item) {
		if (!paid) {
			return null;
		}
		return UUID.randomUUID().toString().replace("-", "");
	}
}
