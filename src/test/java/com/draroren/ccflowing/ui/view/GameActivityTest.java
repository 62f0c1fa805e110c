package com.draroren.ccflowing.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.TestSupport;
import com.draroren.ccflowing.ui.dialog.ActionDialog;
import com.draroren.ccflowing.ui.dialog.GameOverDialog;
import com.draroren.ccflowing.ui.dialog.MessageDialog2;
import com.draroren.ccflowing.ui.dialog.PromptDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 6: the game screen's day, its events, the end of the game, restart, exit and diamonds.
 * The game draws with a new Random each time, so the tests read the day's event dialogs to know
 * what the draw did, or repeat a tap until a day without events comes.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/** Base price and range of each good, by name (res/raw/goods.json). */
	static final Map<String, int[]> PRICES = new HashMap<>();
	static {
		String[] names = {"香烟", "汽车", "盗版VCD", "白酒", "书籍", "进口玩具", "化妆品", "手机"};
		int[] base = {100, 15000, 8, 1000, 5000, 250, 65, 750};
		int[] range = {350, 15000, 50, 1500, 4000, 600, 180, 750};
		for (int i = 0; i < names.length; i++) {
			PRICES.put(names[i], new int[] {base[i], range[i]});
		}
	}

	static String text(GameActivity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static int number(GameActivity game, int id) {
		return Integer.parseInt(text(game, id));
	}

	/** Taps a view of the game screen or of a dialog; returns the dialogs the game opened meanwhile. */
	static List<Dialog> tap(GameActivity game, View view) {
		int before = game.dialogs.size();
		view.performClick();
		TestSupport.idle();
		return new ArrayList<Dialog>(game.dialogs.subList(before, game.dialogs.size()));
	}

	static List<Dialog> tap(GameActivity game, int id) {
		return tap(game, game.findViewById(id));
	}

	/** Starts the game until its first day brings no event. */
	static GameActivity startQuietGame() {
		for (int i = 0; i < 100; i++) {
			GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
			if (game.dialogs.isEmpty()) {
				return game;
			}
		}
		throw new AssertionError("no quiet first day");
	}

	/** The cheapest good on today's market. */
	static int cheapest(GameActivity game) {
		List<String[]> market = rows(game, R.id.goods_list_view);
		int cheapest = 0;
		for (int i = 1; i < market.size(); i++) {
			if (Integer.parseInt(market.get(i)[1]) < Integer.parseInt(market.get(cheapest)[1])) {
				cheapest = i;
			}
		}
		return cheapest;
	}

	static int price(GameActivity game, int position) {
		return Integer.parseInt(rows(game, R.id.goods_list_view).get(position)[1]);
	}

	/** A quiet first day whose market has a good that the starting cash buys four of. */
	static GameActivity startWithAffordableGood() {
		GameActivity game;
		do {
			game = startQuietGame();
		} while (price(game, cheapest(game)) > 500);
		return game;
	}

	/** The rows of a list as the screen shows them: each row's texts. */
	static List<String[]> rows(GameActivity game, int listId) {
		ListView list = (ListView) game.findViewById(listId);
		ListAdapter adapter = list.getAdapter();
		List<String[]> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (listId == R.id.goods_list_view) {
				rows.add(new String[] {((TextView) row.findViewById(R.id.good_item_name)).getText().toString(),
						((TextView) row.findViewById(R.id.good_item_price)).getText().toString()});
			} else {
				rows.add(new String[] {((TextView) row.findViewById(R.id.exchange_item_name)).getText().toString(),
						((TextView) row.findViewById(R.id.exchange_user_count)).getText().toString(),
						((TextView) row.findViewById(R.id.exchange_item_extra)).getText().toString()});
			}
		}
		return rows;
	}

	/** The position of the row showing a good's name, or -1. */
	static int row(GameActivity game, int listId, String name) {
		List<String[]> rows = rows(game, listId);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i)[0].equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/** Taps a row of a list; returns the dialog it opened, or null. */
	static Dialog tapRow(GameActivity game, int listId, int position) {
		ListView list = (ListView) game.findViewById(listId);
		int before = game.dialogs.size();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		TestSupport.idle();
		return game.dialogs.size() > before ? (Dialog) game.dialogs.get(before) : null;
	}

	static List<String> titles(List<Dialog> shown) {
		List<String> titles = new ArrayList<>();
		for (Dialog dialog : shown) {
			if (dialog instanceof MessageDialog2) {
				titles.add(text(dialog, R.id.title_text));
			}
		}
		return titles;
	}

	static int numberAfter(String title, String prefix) {
		return Integer.parseInt(title.substring(title.indexOf(prefix) + prefix.length()).replace("%", ""));
	}

	/**
	 * The cash after the day's events: each money event takes its percent. A market event may be a
	 * forced purchase, so with one the cash is unknown: -1.
	 */
	static int cashAfterEvents(int cash, List<Dialog> shown) {
		for (String title : titles(shown)) {
			if (title.startsWith("金钱减少")) {
				cash -= cash * numberAfter(title, "金钱减少") / 100;
			} else if (title.equals("温馨提示")) {
				return -1;
			}
		}
		return cash;
	}

	/** Checks cash and health against the day's events; health events and debt collectors take their points. */
	static void assertDayEffects(GameActivity game, int cash, int health, List<Dialog> shown) {
		for (String title : titles(shown)) {
			if (title.contains("健康值减少")) {
				health -= numberAfter(title, "健康值减少");
			}
		}
		assertEquals(Math.max(health, 0), number(game, R.id.health));
		cash = cashAfterEvents(cash, shown);
		if (cash >= 0) {
			assertEquals(cash, number(game, R.id.cash));
		}
	}

	/**
	 * At the end each owned good is sold at today's price: exact when the market lists it, else
	 * within its range. The earnings shown are cash and debt.
	 */
	static void assertEndSale(GameActivity game, int cash, List<Dialog> shown) {
		assertEquals("0", text(game, R.id.day));
		int earnings = number(game, R.id.cash) + number(game, R.id.debt);
		assertTrue(text(ShadowDialog.getLatestDialog(), R.id.message).contains("" + earnings));
		cash = cashAfterEvents(cash, shown);
		if (cash >= 0) {
			int low = 0, high = 0;
			for (String[] owned : rows(game, R.id.my_goods_list_view)) {
				int count = Integer.parseInt(owned[2]), listed = row(game, R.id.goods_list_view, owned[0]);
				int[] bounds = PRICES.get(owned[0]);
				if (listed >= 0) {
					bounds = new int[] {Integer.parseInt(rows(game, R.id.goods_list_view).get(listed)[1]), 0};
				}
				low += count * bounds[0];
				high += count * (bounds[0] + bounds[1]);
			}
			int gain = number(game, R.id.cash) - cash;
			assertTrue(low + " <= " + gain + " <= " + high, gain >= low && gain <= high);
		}
	}

	/** A new run: day 39, the first day's interest on the debt, and an empty warehouse unless an event filled it. */
	static void assertNewGame(GameActivity game, List<Dialog> shown) {
		assertEquals("39", text(game, R.id.day));
		assertEquals("-5500", text(game, R.id.debt));
		assertDayEffects(game, 2000, 100, shown);
		if (!titles(shown).contains("温馨提示")) {
			assertEquals("0/100", text(game, R.id.count));
			assertEquals(0, rows(game, R.id.my_goods_list_view).size());
		}
	}

	/** The market shows 2..5 different goods, each at its base price plus 0..range. */
	static void assertQuietMarket(GameActivity game) {
		List<String[]> rows = rows(game, R.id.goods_list_view);
		assertTrue(rows.size() >= 2 && rows.size() <= 5);
		List<String> names = new ArrayList<>();
		for (String[] row : rows) {
			assertFalse(names.contains(row[0]));
			names.add(row[0]);
			int price = Integer.parseInt(row[1]);
			int[] bounds = PRICES.get(row[0]);
			assertTrue(row[0] + " " + price, price >= bounds[0] && price <= bounds[0] + bounds[1]);
		}
	}

	@Test
	public void openingShowsTheFirstDayAndItsMarket() {
		GameActivity game = startQuietGame();
		assertEquals("39", text(game, R.id.day));
		assertEquals("2000", text(game, R.id.cash));
		// nextDay opens the game, so the first day's interest is already on the debt.
		assertEquals("-5500", text(game, R.id.debt));
		assertEquals("100", text(game, R.id.health));
		assertEquals("0/100", text(game, R.id.count));
		assertFalse(text(game, R.id.place).isEmpty());
		assertFalse(text(game, R.id.introduce).isEmpty());
		assertQuietMarket(game);
	}

	@Test
	public void nextPlaceEndsTheDay() {
		GameActivity game = startQuietGame();
		tap(game, R.id.bank).get(0).findViewById(R.id.fst_button).performClick();
		Dialog transfer = ShadowDialog.getLatestDialog();
		((TextView) transfer.findViewById(R.id.amount_input)).setText("100");
		transfer.findViewById(R.id.ok_button).performClick();
		String place = text(game, R.id.place);

		List<Dialog> shown = tap(game, R.id.next_place);
		assertEquals("38", text(game, R.id.day));
		assertNotEquals(place, text(game, R.id.place));
		assertEquals("-6050", text(game, R.id.debt));
		assertDayEffects(game, 1900, 100, shown);
		int deposit = 100;
		for (String title : titles(shown)) {
			if (title.startsWith("存款减少")) {
				deposit -= deposit * numberAfter(title, "存款减少") / 100;
			}
		}
		assertEquals("" + (int) (deposit * 1.01), text(tap(game, R.id.bank).get(0), R.id.deposit_amount));
		if (shown.isEmpty()) {
			assertQuietMarket(game);
		}
	}

	@Test
	public void eventsShowAtTheBottomWithTheirEffectsAndSounds() throws Exception {
		GameActivity game = startQuietGame();
		Field field = GameActivity.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		ShadowSoundPool sounds = shadowOf((SoundPool) field.get(game));
		boolean health = false, money = false, market = false;
		for (int day = 0; day < 300 && !(health && money && market); day++) {
			if (number(game, R.id.day) <= 2) {
				tap(game, tap(game, R.id.restart).get(0).findViewById(R.id.button_action));
			}
			int cash = number(game, R.id.cash), points = number(game, R.id.health);
			sounds.clearPlayed();
			List<Dialog> shown = tap(game, R.id.next_place);
			assertDayEffects(game, cash, points, shown);
			for (Dialog dialog : shown) {
				if (dialog instanceof MessageDialog2) {
					assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
					assertFalse(text(dialog, R.id.text_message).isEmpty());
				}
			}
			for (String title : titles(shown)) {
				if (title.startsWith("健康值减少")) {
					health = true;
					assertTrue(soundPlayed(sounds));
				}
				money |= title.startsWith("金钱减少");
				market |= title.equals("温馨提示");
			}
		}
		assertTrue(health && money && market);
	}

	static boolean soundPlayed(ShadowSoundPool sounds) throws Exception {
		for (Field raw : R.raw.class.getFields()) {
			if (sounds.wasResourcePlayed(raw.getInt(null))) {
				return true;
			}
		}
		return false;
	}

	/** Taps next_place until the last day; returns the dialogs of that day. */
	static List<Dialog> playToLastDay(GameActivity game) {
		List<Dialog> shown = null;
		while (number(game, R.id.day) > 1) {
			shown = tap(game, R.id.next_place);
		}
		return shown;
	}

	@Test
	public void lastDayOffersDaysAndTheEndSellsTheGoodsThenRestarts() {
		GameActivity game = startWithAffordableGood();
		Dialog buy = tapRow(game, R.id.goods_list_view, cheapest(game));
		((TextView) buy.findViewById(R.id.count_input)).setText("1");
		buy.findViewById(R.id.ok_button).performClick();

		List<Dialog> lastDay = playToLastDay(game);
		Dialog offer = lastDay.get(lastDay.size() - 1);
		assertTrue(offer instanceof PromptDialog && offer.isShowing());
		offer.findViewById(R.id.new_game).performClick();
		ShadowActivity.IntentForResult shop = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(ShopActivity.class.getName(), shop.intent.getComponent().getClassName());
		assertEquals(1, shop.intent.getIntExtra("day", 0));

		int cash = number(game, R.id.cash);
		assertEndSale(game, cash, tap(game, R.id.next_place));
		GameOverDialog over = (GameOverDialog) ShadowDialog.getLatestDialog();
		assertNewGame(game, tap(game, over.findViewById(R.id.replay)));

		buy = tapRow(game, R.id.goods_list_view, 0);
		if (buy != null) {
			buy.findViewById(R.id.ok_button).performClick();
		}
		playToLastDay(game);
		cash = number(game, R.id.cash);
		assertEndSale(game, cash, tap(game, R.id.next_place));
		over = (GameOverDialog) ShadowDialog.getLatestDialog();
		cash = number(game, R.id.cash);
		List<Dialog> shown = tap(game, over.findViewById(R.id.cancel_button));
		Intent post = shadowOf(game).getNextStartedActivity();
		assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(cash, post.getIntExtra("cash", -1));
		assertEquals(40, post.getIntExtra("days", 0));
		// One record a day, each with its 17 fields.
		String[] records = post.getStringExtra("info").split(";");
		assertEquals(40, records.length);
		assertEquals(17, records[39].split("#", -1).length);
		assertNewGame(game, shown);
	}

	@Test
	public void restartButtonAndCollapseRestartTheGame() {
		GameActivity game = startQuietGame();
		tap(game, R.id.next_place);
		Dialog restart = tap(game, R.id.restart).get(0);
		assertTrue(restart instanceof ActionDialog);
		assertEquals(View.VISIBLE, restart.findViewById(R.id.button_close).getVisibility());
		assertNewGame(game, tap(game, restart.findViewById(R.id.button_action)));

		// The debt's 10 % a day passes 70000 and costs 30 health a day: health falls below 0.
		for (int day = 0; day < 39 && !(restart instanceof ActionDialog && restart.isShowing()); day++) {
			List<Dialog> shown = tap(game, R.id.next_place);
			restart = shown.isEmpty() ? null : shown.get(shown.size() - 1);
		}
		assertTrue(restart instanceof ActionDialog);
		assertEquals("0", text(game, R.id.health));
		assertFalse(shadowOf(restart).isCancelable());
		assertNotEquals(View.VISIBLE, restart.findViewById(R.id.button_close).getVisibility());
		assertNewGame(game, tap(game, restart.findViewById(R.id.button_action)));
	}

	@Test
	public void backKeyAsksBeforeLeaving() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
			game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertFalse(game.isFinishing());
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("退出", shadowOf(ask).getTitle());
			ask.getButton(button).performClick();
			TestSupport.idle();
		}
		assertTrue(game.isFinishing());
	}

	@Test
	public void diamondsShowTheStoredCountReloadedFromTheServer() throws Exception {
		TestSupport.runTasksInline();
		String id = TestSupport.newUser("game" + System.nanoTime(), "secret").getString("id");
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("user_info", 0).edit().putInt("diamond", 9).commit();
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertEquals("9", text(game, R.id.diamond));

		app.getSharedPreferences("user_info", 0).edit().putString("user_id", id).commit();
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		TestSupport.idle();
		// A new user has 3 diamonds on the server.
		assertEquals("3", text(game, R.id.diamond));
		assertEquals(3, app.getSharedPreferences("user_info", 0).getInt("diamond", 0));
		// The next day's status keeps the server's count.
		tap(game, R.id.next_place);
		assertEquals("3", text(game, R.id.diamond));

		app.getSharedPreferences("user_info", 0).edit().putString("user_id", "unknown").commit();
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		TestSupport.idle();
		assertEquals("3", text(game, R.id.diamond));
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}
}
