/*
 * Tests the in-game shop: buying ten more days, placing a dice bet, and recharging diamonds.
 * openShop taps the game's shop button and builds ShopActivity from the for-result intent the game
 * recorded. returnToGame hands the shop's result back to the game, which is how the game updates
 * its days, cash and diamonds. A logged-in user starts with 3 diamonds, and BillingService.setPaid
 * decides whether a recharge payment completes; it is turned back off in a finally block.
 */
package com.draroren.ccflowing.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.billing.BillingService;
import com.draroren.ccflowing.R;
import com.draroren.ccflowing.TestSupport;

import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		TestSupport.runTasksInline();
	}

	/** Taps the game's shop button and opens the shop the game asks for. */
	static ShopActivity openShop(GameActivity game) {
		// The shop must be started for a result, or getNextStartedActivityForResult finds nothing
		// to return.
		game.findViewById(R.id.shop).performClick();
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(ShopActivity.class.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(ShopActivity.class, started.intent).setup().get();
	}

	/** Hands the shop's result back to the game, as the system does when the shop closes. */
	static void returnToGame(GameActivity game, Activity shop) {
		// Checking that the shop is finishing first ensures it set its result before closing.
		assertTrue(shop.isFinishing());
		ShadowActivity s = shadowOf(shop);
		shadowOf(game).receiveResult(new Intent(game, ShopActivity.class), s.getResultCode(), s.getResultIntent());
		TestSupport.idle();
	}

	static String text(Activity activity, int id) {
		// trim removes surrounding whitespace so that numeric labels parse with Integer.parseInt.
		return ((TextView) activity.findViewById(id)).getText().toString().trim();
	}

	@Test
	public void buyingDaysSpendsADiamondAndAddsTenDays() throws Exception {
		TestSupport.logIn();
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		int days = Integer.parseInt(text(game, R.id.day));
		ShopActivity shop = openShop(game);
		// The shop shows the user's diamond count, 3 after login.
		assertEquals("3", text(shop, R.id.shop_text));

		shop.findViewById(R.id.shop_buy).performClick();
		TestSupport.idle();
		Dialog success = ShadowDialog.getLatestDialog();
		success.findViewById(R.id.button_action).performClick();
		returnToGame(game, shop);
		// The purchase spends one diamond, going from 3 to 2, and adds ten days.
		assertEquals(days + 10, Integer.parseInt(text(game, R.id.day)));
		assertEquals("2", text(game, R.id.diamond));

		// A second purchase in the same game is refused.
		shop = openShop(game);
		// A second purchase in the same game is refused with a toast before any request is made.
		shop.findViewById(R.id.shop_buy).performClick();
		assertEquals("一次游戏只能购买一次天数哦！再接再厉！！！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyingWithoutDiamondsShowsTheServersReason() throws Exception {
		String id = TestSupport.logIn().getString("id");
		// Three direct calls to the server's delayTime endpoint are expected to use up the user's
		// three diamonds, so the shop's purchase finds none.
		for (int i = 0; i < 3; i++) {
			new URL(TestSupport.server().url() + "/index.php?s=/Jmobile/CostDiamond/delayTime&userID=" + id)
					.openStream().close();
		}
		// Built without an intent from the game, because only the server's refusal is checked
		// here.
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		shop.findViewById(R.id.shop_buy).performClick();
		TestSupport.idle();
		assertEquals("钻石不足", ShadowToast.getTextOfLatestToast());
		assertFalse(shop.isFinishing());
	}

	@Test
	public void withoutAUserBuyingBettingAndRechargeOpenTheLoginScreen() {
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		// navBarBtnRight is the shop's recharge button, the same one that recharge(shop, ...)
		// taps.
		for (int id : new int[] {R.id.shop_buy, R.id.shop_shake, R.id.navBarBtnRight}) {
			shop.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(),
					shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void unpaidRechargeCreditsNothingAndTellsTheUser() throws Exception {
		TestSupport.logIn();
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// In the game, the diamond area opens the recharge dialog.
		recharge(game, R.id.diamond_layout);
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertEquals("3", text(game, R.id.diamond));

		// Toasts are reset so the next check sees only the shop's toast.
		ShadowToast.reset();
		ShopActivity shop = openShop(game);
		recharge(shop, R.id.navBarBtnRight);
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertEquals("3", text(shop, R.id.shop_text));
	}

	@Test
	public void paidRechargeIsCheckedByTheServerAndShowsTheNewCount() throws Exception {
		TestSupport.logIn();
		BillingService.setPaid(true);
		try {
			ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
			GameActivity game = controller.get();
			recharge(game, R.id.diamond_layout);
			// A paid recharge adds 10, so 3 becomes 13, and the shop's recharge below turns 13
			// into 23.
			assertEquals("13", text(game, R.id.diamond));

			// Each new count is kept: the shop opens with the game's, the game shows the shop's on return.
			controller.pause();
			// The game is paused while the shop is open and resumed after the shop's back button,
			// and the resumed game must show the shop's count of 23.
			ShopActivity shop = openShop(game);
			assertEquals("13", text(shop, R.id.shop_text));
			recharge(shop, R.id.navBarBtnRight);
			assertEquals("23", text(shop, R.id.shop_text));
			shop.findViewById(R.id.navBarBtnLeft).performClick();
			controller.resume();
			assertEquals("23", text(game, R.id.diamond));
		} finally {
			BillingService.setPaid(false);
		}
	}

	/** Taps the screen's recharge button and confirms in the dialog it opens. */
	private static void recharge(Activity screen, int button) {
		// Taps the given recharge button and confirms with the dialog's ok button; idle() lets the
		// payment result and the server's check finish.
		screen.findViewById(button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		TestSupport.idle();
	}
}
