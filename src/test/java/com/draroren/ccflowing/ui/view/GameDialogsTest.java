/*
 * Drives the game screen's buy, sell, bank, repay, hospital and house dialogs under Robolectric
 * and checks two things: their effect on cash, debt, health, stock and room, and the caps on the
 * counts they accept. Each test starts a game through the GameActivityTest helpers and opens a
 * dialog by tapping a button or a list row. It then edits the dialog's fields with set, type9 or
 * the plus and minus buttons, and confirms with click. Tests reach sums the starting 2000 cannot
 * pay for by doubling cash through winDiceBet, and nextUntilListed moves day by day until a market
 * does or does not list a good. Passing days bring events that may change cash or stock, so
 * several tests read values back from the screen instead of fixing them in advance.
 */
package com.draroren.ccflowing.ui.view;

import static com.draroren.ccflowing.ui.view.GameActivityTest.cheapest;
import static com.draroren.ccflowing.ui.view.GameActivityTest.number;
import static com.draroren.ccflowing.ui.view.GameActivityTest.price;
import static com.draroren.ccflowing.ui.view.GameActivityTest.row;
import static com.draroren.ccflowing.ui.view.GameActivityTest.rows;
import static com.draroren.ccflowing.ui.view.GameActivityTest.startQuietGame;
import static com.draroren.ccflowing.ui.view.GameActivityTest.startWithAffordableGood;
import static com.draroren.ccflowing.ui.view.GameActivityTest.tap;
import static com.draroren.ccflowing.ui.view.GameActivityTest.tapRow;
import static com.draroren.ccflowing.ui.view.GameActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.TestSupport;
import com.draroren.ccflowing.ui.dialog.BuyDialog;
import com.draroren.ccflowing.ui.dialog.SellGoodsDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 7: buy, sell, bank, repay, hospital and house upgrade, each through the dialog the game
 * screen opens, and the bounds of their counts.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDialogsTest {

	/** Types a 9 at the end, as the keyboard does: the input filter refuses the larger number. */
	static void type9(Dialog dialog, int id) {
		((EditText) dialog.findViewById(id)).getText().append("9");
	}

	/**
	 * Replaces the field's whole text in one call, unlike type9, which edits the existing text in
	 * place; tests use it to pick a count before confirming.
	 */
	static void set(Dialog dialog, int id, String value) {
		((EditText) dialog.findViewById(id)).setText(value);
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		// Runs TestSupport.idle after the click so that work the click posts is done before the
		// caller asserts on the screen.
		TestSupport.idle();
	}

	/** The shop's dice bet, won: the shop hands back flag 1 and the game doubles cash and deposit. */
	static void winDiceBet(GameActivity game) {
		// Opens the shop from the game screen; the shop activity itself never runs, and only the
		// intent it was started with is taken back.
		tap(game, R.id.shop);
		Intent shop = shadowOf(game).getNextStartedActivityForResult().intent;
		// Feeds back result code 2 with flag 1, so n calls multiply cash by 2 to the n: six from
		// 2000 reach the 128000 the house test asserts.
		shadowOf(game).receiveResult(shop, 2, new Intent().putExtra("flag", 1));
	}

	/** Taps next_place until the market lists the good (or does not, when wanted). */
	static void nextUntilListed(GameActivity game, String name, boolean listed) {
		do {
			// Fails the test once the day counter is down to 1 instead of tapping again, which
			// bounds the loop when the wanted listing never comes.
			assertTrue(number(game, R.id.day) > 1);
			// Taps at least once even when the market already matches, since the check comes after
			// the tap; row gives -1 for an absent name.
			tap(game, R.id.next_place);
		} while ((row(game, R.id.goods_list_view, name) >= 0) != listed);
	}

	@Test
	public void buyAddsTheGoodAndMergesItAtTheWeightedPrice() {
		GameActivity game = startWithAffordableGood();
		int position = cheapest(game), price = price(game, position);
		String name = rows(game, R.id.goods_list_view).get(position)[0];
		Dialog buy = tapRow(game, R.id.goods_list_view, position);
		assertTrue(buy instanceof BuyDialog);
		// The dialog opens at the most that the cash and the 100-slot warehouse allow: at price
		// 150, 2000 / 150 = 13 and min(13, 100) = 13.
		int most = Math.min(2000 / price, 100);
		assertEquals("" + most, text(buy, R.id.count_input));
		assertTrue(text(buy, R.id.deposit_amount).contains("" + most));
		set(buy, R.id.count_input, "2");
		click(buy, R.id.ok_button);
		// Two bought at price p cost 2p from the 2000 start, and the load reads 2 of 100.
		assertEquals(2000 - 2 * price, number(game, R.id.cash));
		assertEquals("2/100", text(game, R.id.count));
		List<String[]> owned = rows(game, R.id.my_goods_list_view);
		assertEquals(1, owned.size());
		// An owned row holds the name, the price paid and the count, in that column order.
		assertEquals(name + "," + price + ",2", String.join(",", owned.get(0)));

		// Enough cash that the events' losses leave it able to pay on a later day.
		for (int i = 0; i < 4; i++) {
			// Four wins multiply the cash by 16 before the test moves on.
			winDiceBet(game);
		}
		nextUntilListed(game, name, true);
		// An event may have handed out more of it meanwhile: the stack is read again.
		int later = price(game, row(game, R.id.goods_list_view, name)), cash = number(game, R.id.cash);
		// The load before this buy is the number ahead of the slash.
		int load = Integer.parseInt(text(game, R.id.count).split("/")[0]);
		owned = rows(game, R.id.my_goods_list_view);
		int before = owned.size();
		String[] stack = owned.get(row(game, R.id.my_goods_list_view, name));
		int count = Integer.parseInt(stack[2]), paid = Integer.parseInt(stack[1]);
		buy = tapRow(game, R.id.goods_list_view, row(game, R.id.goods_list_view, name));
		set(buy, R.id.count_input, "1");
		click(buy, R.id.ok_button);
		// One more costs exactly today's price.
		assertEquals(cash - later, number(game, R.id.cash));
		assertEquals((load + 1) + "/100", text(game, R.id.count));
		owned = rows(game, R.id.my_goods_list_view);
		// No new row appears, because the purchase joins the existing stack.
		assertEquals(before, owned.size());
		stack = owned.get(row(game, R.id.my_goods_list_view, name));
		// Merging stores the integer-divided weighted mean: 2 held at 150 plus 1 at 180 gives (300
		// + 180) / 3 = 160, with count 3.
		assertEquals(name + "," + (paid * count + later) / (count + 1) + "," + (count + 1), String.join(",", stack));
	}

	@Test
	public void sellTakesTodaysPriceAndLowersTheStack() {
		GameActivity game = startWithAffordableGood();
		int position = cheapest(game);
		String name = rows(game, R.id.goods_list_view).get(position)[0];
		Dialog buy = tapRow(game, R.id.goods_list_view, position);
		set(buy, R.id.count_input, "3");
		click(buy, R.id.ok_button);

		// Moves to a later market that lists the good, so it sells at that day's price rather than
		// the buying one.
		nextUntilListed(game, name, true);
		int today = price(game, row(game, R.id.goods_list_view, name)), cash = number(game, R.id.cash);
		int load = Integer.parseInt(text(game, R.id.count).split("/")[0]);
		// 3, or more when an event handed out more of it meanwhile.
		int stack = Integer.parseInt(rows(game, R.id.my_goods_list_view).get(row(game, R.id.my_goods_list_view, name))[2]);
		Dialog sell = tapRow(game, R.id.my_goods_list_view, row(game, R.id.my_goods_list_view, name));
		assertTrue(sell instanceof SellGoodsDialog);
		// The sell dialog opens at the whole stack.
		assertEquals("" + stack, text(sell, R.id.edit_count));
		// Minus lowers the count by one, so stack - 1 are sold at today's price: with 3 held at
		// 200 that adds 400 and leaves one.
		click(sell, R.id.button_minus);
		click(sell, R.id.button_confirm);
		assertEquals(cash + (stack - 1) * today, number(game, R.id.cash));
		assertEquals((load - stack + 1) + "/100", text(game, R.id.count));
		assertEquals("1", rows(game, R.id.my_goods_list_view).get(row(game, R.id.my_goods_list_view, name))[2]);

		sell = tapRow(game, R.id.my_goods_list_view, row(game, R.id.my_goods_list_view, name));
		click(sell, R.id.button_confirm);
		// Across both sales the cash has grown by the whole stack times today's price.
		assertEquals(cash + stack * today, number(game, R.id.cash));
		assertEquals((load - stack) + "/100", text(game, R.id.count));
		// Selling the last one removes the good's row entirely.
		assertEquals(-1, row(game, R.id.my_goods_list_view, name));
	}

	@Test
	public void sellingNoneWithAClearedFieldSellsNothing() {
		GameActivity game = startWithAffordableGood();
		Dialog buy = tapRow(game, R.id.goods_list_view, cheapest(game));
		set(buy, R.id.count_input, "1");
		click(buy, R.id.ok_button);
		int cash = number(game, R.id.cash);
		Dialog sell = tapRow(game, R.id.my_goods_list_view, 0);
		set(sell, R.id.edit_count, "");
		// Confirming with the count field emptied sells nothing: cash, load and the single row
		// stay as they were.
		click(sell, R.id.button_confirm);
		assertEquals(cash, number(game, R.id.cash));
		assertEquals("1/100", text(game, R.id.count));
		assertEquals(1, rows(game, R.id.my_goods_list_view).size());
	}

	@Test
	public void bankMovesMoneyBothWaysWithinWhatThereIs() {
		GameActivity game = startQuietGame();
		// tap returns a list of dialogs, and the first is the bank's, which shows the deposit, 0
		// at the start.
		Dialog bank = tap(game, R.id.bank).get(0);
		assertEquals("0", text(bank, R.id.deposit_amount));
		// fst_button opens the deposit dialog as a further dialog, so the test fetches it as the
		// latest one shown.
		click(bank, R.id.fst_button);
		Dialog deposit = ShadowDialog.getLatestDialog();
		assertEquals("2000", text(deposit, R.id.amount_input));
		// The deposit defaults to all the cash, and neither the increase button nor appending a 9,
		// which would make 20009, gets past it.
		click(deposit, R.id.increase_button);
		type9(deposit, R.id.amount_input);
		assertEquals("2000", text(deposit, R.id.amount_input));
		set(deposit, R.id.amount_input, "1500");
		// Depositing 1500 of the 2000 leaves 500 in cash.
		click(deposit, R.id.ok_button);
		assertEquals("500", text(game, R.id.cash));

		bank = tap(game, R.id.bank).get(0);
		assertEquals("1500", text(bank, R.id.deposit_amount));
		// scd_button opens the withdraw dialog, capped by the 1500 deposit.
		click(bank, R.id.scd_button);
		Dialog withdraw = ShadowDialog.getLatestDialog();
		assertEquals("1500", text(withdraw, R.id.amount_input));
		click(withdraw, R.id.increase_button);
		type9(withdraw, R.id.amount_input);
		assertEquals("1500", text(withdraw, R.id.amount_input));
		// One step down withdraws 1499: cash becomes 500 + 1499 = 1999 and 1 stays in the bank.
		click(withdraw, R.id.decrease_button);
		click(withdraw, R.id.ok_button);
		assertEquals("1999", text(game, R.id.cash));
		assertEquals("1", text(tap(game, R.id.bank).get(0), R.id.deposit_amount));
	}

	@Test
	public void repayPaysTheDebtFromCashWarningBeforeAllOfIt() {
		GameActivity game = startQuietGame();
		Dialog repay = tap(game, R.id.post_office).get(0);
		// With 2000 cash against a 5500 debt, the field opens at the cash, the smaller of the two,
		// and neither plus nor a typed 9 raises it.
		assertEquals("2000", text(repay, R.id.quantity_edit));
		click(repay, R.id.button_plus);
		type9(repay, R.id.quantity_edit);
		assertEquals("2000", text(repay, R.id.quantity_edit));
		click(repay, R.id.button_minus);
		// Paying 1999 leaves 1 in cash, and the debt, shown negative, moves from -5500 to -3501.
		click(repay, R.id.button_confirm);
		assertEquals("1", text(game, R.id.cash));
		assertEquals("-3501", text(game, R.id.debt));

		// All the cash: a warning first; cancel keeps the dialog, confirm pays.
		repay = tap(game, R.id.post_office).get(0);
		// Resetting makes getLatestAlertDialog return only a warning raised by the next click.
		ShadowAlertDialog.reset();
		// The field now holds all the cash, 1, so confirming raises the warning instead of paying.
		click(repay, R.id.button_confirm);
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("把现金都还债，你就没钱买商品了！确定继续还债操作吗？", shadowOf(warning).getMessage());
		// The negative button dismisses only the warning: the repay dialog stays up and nothing is
		// paid.
		warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.idle();
		assertTrue(repay.isShowing());
		assertEquals("1", text(game, R.id.cash));
		click(repay, R.id.button_confirm);
		// The positive button pays the last 1 and closes the repay dialog too.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		assertEquals("0", text(game, R.id.cash));
		assertEquals("-3500", text(game, R.id.debt));
		assertTrue(!repay.isShowing());

		// More cash than debt: at most the debt, with no warning.
		game = startQuietGame();
		for (int i = 0; i < 2; i++) {
			// Two wins make 8000 cash, more than the 5500 debt.
			winDiceBet(game);
		}
		repay = tap(game, R.id.post_office).get(0);
		// Here the field caps at the debt instead of the cash.
		assertEquals("5500", text(repay, R.id.quantity_edit));
		click(repay, R.id.button_plus);
		assertEquals("5500", text(repay, R.id.quantity_edit));
		ShadowAlertDialog.reset();
		click(repay, R.id.button_confirm);
		// No warning is raised, since repaying 5500 still leaves 2500 in cash.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("2500", text(game, R.id.cash));
		assertEquals("0", text(game, R.id.debt));
	}

	@Test
	public void hospitalSellsHealthAt3500APoint() {
		GameActivity game = startQuietGame();
		// Moves from place to place until an event has cost some health, so there is something to
		// buy.
		while (number(game, R.id.health) == 100) {
			tap(game, R.id.next_place);
		}
		// Each pass reads cash and health afresh, and the eight wins at its end multiply cash by
		// 256 for the next pass.
		for (int bets = 0; bets < 2; bets++) {
			int cash = number(game, R.id.cash), health = number(game, R.id.health);
			// The dialog offers the missing health or what the cash affords, whichever is less:
			// health 95 with 2000 cash gives min(5, 0) = 0, and with 512000 cash, 512000 / 3500 =
			// 146 gives 5.
			int most = Math.min(100 - health, cash / 3500);
			Dialog hospital = tap(game, R.id.hospital).get(0);
			assertEquals("" + most, text(hospital, R.id.count_input));
			click(hospital, R.id.increase_button);
			type9(hospital, R.id.count_input);
			assertEquals("" + most, text(hospital, R.id.count_input));
			click(hospital, R.id.ok_button);
			assertEquals(health + most, number(game, R.id.health));
			// Each point of health costs 3500.
			assertEquals(cash - 3500 * most, number(game, R.id.cash));
			for (int i = 0; i < 8; i++) {
				winDiceBet(game);
			}
		}
	}

	@Test
	public void houseUpgradeAddsRoomForItsPrice() {
		GameActivity game = startQuietGame();
		Dialog house = tap(game, R.id.house_agent).get(0);
		// With the starting cash no upgrade is offered: the button is hidden and a refusal message
		// shows instead.
		assertEquals(View.INVISIBLE, house.findViewById(R.id.button_upgrade).getVisibility());
		assertEquals("就这么点钱，你在逗我玩呢吗？", text(house, R.id.text_message));
		house.dismiss();
		for (int i = 0; i < 6; i++) {
			winDiceBet(game);
		}
		// Six wins give 2000 × 64 = 128000.
		assertEquals("128000", text(game, R.id.cash));
		click(tap(game, R.id.house_agent).get(0), R.id.button_upgrade);
		// The first upgrade costs 20000 and adds 20 slots, from 100 to 120.
		assertEquals("108000", text(game, R.id.cash));
		assertEquals("0/120", text(game, R.id.count));
		click(tap(game, R.id.house_agent).get(0), R.id.button_upgrade);
		// The second costs 50000, so 108000 - 50000 = 58000, and takes room to 140.
		assertEquals("58000", text(game, R.id.cash));
		assertEquals("0/140", text(game, R.id.count));
		house = tap(game, R.id.house_agent).get(0);
		// After two upgrades the button is hidden again even with 58000 in hand, and a different
		// message shows.
		assertEquals(View.INVISIBLE, house.findViewById(R.id.button_upgrade).getVisibility());
		assertTrue(text(house, R.id.text_message).startsWith("房子已经够大了"));
	}

	@Test
	public void buyIsBoundByRoomAndRefusedWithoutCashSellRefusedWhereNotBought() {
		GameActivity game = startWithAffordableGood();
		String name = rows(game, R.id.goods_list_view).get(cheapest(game))[0];
		for (int i = 0; i < 7; i++) {
			winDiceBet(game);
		}
		// 256000 pays for far more than the 100 the warehouse holds.
		Dialog buy = tapRow(game, R.id.goods_list_view, cheapest(game));
		// Room, not cash, bounds the default at 100, and neither increase nor a typed 9 gets past
		// it.
		assertEquals("100", text(buy, R.id.count_input));
		click(buy, R.id.increase_button);
		type9(buy, R.id.count_input);
		assertEquals("100", text(buy, R.id.count_input));
		set(buy, R.id.count_input, "99");
		click(buy, R.id.ok_button);
		// With 99 stored only 1 slot is left, so the next buy opens at 1.
		buy = tapRow(game, R.id.goods_list_view, cheapest(game));
		assertEquals("1", text(buy, R.id.count_input));
		buy.dismiss();

		Dialog sell = tapRow(game, R.id.my_goods_list_view, 0);
		// The sell dialog caps at the 99 held.
		assertEquals("99", text(sell, R.id.edit_count));
		click(sell, R.id.button_plus);
		type9(sell, R.id.edit_count);
		assertEquals("99", text(sell, R.id.edit_count));
		sell.dismiss();

		nextUntilListed(game, name, false);
		// Where the market does not list the good, tapping the owned row opens no dialog and shows
		// a toast instead.
		assertNull(tapRow(game, R.id.my_goods_list_view, row(game, R.id.my_goods_list_view, name)));
		assertEquals("这块儿不收你的商品哦！", ShadowToast.getTextOfLatestToast());

		Dialog bank = tap(game, R.id.bank).get(0);
		// Confirming the deposit at its default banks all the cash.
		click(bank, R.id.fst_button);
		click(ShadowDialog.getLatestDialog(), R.id.ok_button);
		assertEquals("0", text(game, R.id.cash));
		// With 0 cash, tapping a listed good opens nothing and shows a refusal toast.
		assertNull(tapRow(game, R.id.goods_list_view, 0));
		assertEquals("买不起就滚远点,别耽误我做生意！", ShadowToast.getTextOfLatestToast());
	}
}
