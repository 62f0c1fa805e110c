/*
 * Tests the dice screen, whose ShakeView draws on a SurfaceView from its own thread.
 * DrawnSurfaceView replaces Robolectric's surface so that frames are drawn on a bitmap and each
 * drawText call is recorded in drawn, and surfaceGone makes lockCanvas return null. start() builds
 * the activity and calls surfaceCreated on the registered callbacks, and awaitFinish polls because
 * the roll ends on another thread. setUp resets diceCount, drawn and surfaceGone because these
 * statics outlive each test.
 */
package com.draroren.ccflowing.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.TestSupport;
import com.draroren.ccflowing.shake.DiceValue;
import com.draroren.ccflowing.shake.ResultType;
import com.draroren.ccflowing.shake.ShakeView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShakeActivityTest.DrawnSurfaceView.class)
public class ShakeActivityTest {

	/** Texts drawn on the dice screen's frames. */
	static final List<String> drawn = new ArrayList<>();

	/** Set once the screen is left: a destroyed surface hands out no canvas. */
	static volatile boolean surfaceGone;

	/**
	 * Robolectric's surface hands out no canvas, so no frame would ever be drawn; this one draws each
	 * frame on a bitmap, as a device's surface does.
	 */
	@Implements(SurfaceView.class)
	public static class DrawnSurfaceView extends ShadowSurfaceView {
		/**
		 * The holder is a single instance per shadow, so getHolder returns the same object that
		 * the view registered its callbacks on.
		 */
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				// Each lock hands out a new 320x480 canvas; only drawText is overridden, so shapes
				// still reach the bitmap while texts are recorded instead of drawn.
				return surfaceGone ? null : new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)) {
					@Override
					public void drawText(String text, float x, float y, Paint paint) {
						// The drawing thread adds to drawn while the test thread reads it, so both
						// sides lock on the list itself.
						synchronized (drawn) {
							drawn.add(text);
						}
					}
				};
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	@Before
	public void setUp() throws Exception {
		TestSupport.server();
		TestSupport.runTasksInline();
		// The device plays the dice sound; here it is a silent one second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The media info provider makes the dice sound last 1000 ms with no preparation delay.
		// diceCount is static and another test raises it to 5 or 6, so it is reset to one die
		// here.
		ShakeView.diceCount = 1;
		drawn.clear();
		surfaceGone = false;
	}

	/** Shows the dice screen's surface, as the device does once the screen is up. */
	static ShakeActivity start(Intent intent) {
		// setup() alone does not create the surface, so the roll would never begin drawing until
		// surfaceCreated is called below.
		ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class, intent).setup().get();
		SurfaceHolder holder = shake.shakeView.getHolder();
		// The callbacks are copied into a new list so that a callback changing the holder's list
		// while being called does not disturb the loop.
		for (SurfaceHolder.Callback callback : new ArrayList<>(((ShadowSurfaceView.FakeSurfaceHolder) holder)
				.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		TestSupport.idle();
		return shake;
	}

	static void awaitFinish(ShakeActivity shake) throws InterruptedException {
		// Polls at most 500 times at 20 ms each, about ten seconds, before the assertion below
		// fails.
		for (int i = 0; i < 500 && !shake.isFinishing(); i++) {
			Thread.sleep(20);
		}
		assertTrue("the roll ends", shake.isFinishing());
	}

	/**
	 * Builds an intent for the dice screen with the bet type, such as "big" or "small".
	 */
	static Intent bet(String type) {
		return new Intent(RuntimeEnvironment.getApplication(), ShakeActivity.class).putExtra("type", type);
	}

	@Test
	public void bigBetWinsOnFourToSixAndDoublesCashAndDeposit() throws Exception {
		TestSupport.logIn();
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		game.onDeposit(500); // a deposit made at the bank
		int cash = Integer.parseInt(ShopActivityTest.text(game, R.id.cash));
		ShopActivity shop = ShopActivityTest.openShop(game);
		shop.findViewById(R.id.shop_shake).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.health_yes).performClick();
		Intent started = shadowOf(shop).getNextStartedActivityForResult().intent;
		assertEquals("big", started.getStringExtra("type"));

		ShakeActivity shake = start(started);
		awaitFinish(shake);
		Intent rolled = shadowOf(shake).getResultIntent();
		int face = 1;
		// Walks faces from 1 until faceIds[face - 1] equals the drawable id in the result, turning
		// the id back into a face value from 1 to 6.
		while (DiceValue.faceIds[face - 1] != rolled.getIntExtra("diceNumber", 0)) {
			face++;
		}
		// A big bet wins on 4 to 6, and flag is 1 for a win and 0 for a loss.
		boolean won = face >= 4;
		assertEquals(won ? 1 : 0, rolled.getIntExtra("flag", -1));

		// Passing the dice result back to the shop, as the system would, is what makes the shop
		// show the result dialog.
		shadowOf(shop).receiveResult(started, shadowOf(shake).getResultCode(), rolled);
		TestSupport.idle();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals(DiceValue.faceIds[face - 1],
				shadowOf(tip.findViewById(R.id.image_icon).getBackground()).getCreatedFromResId());
		tip.findViewById(R.id.button_ok).performClick();
		ShopActivityTest.returnToGame(game, shop);
		// A win doubles cash and the 500 deposit, giving 1000; a loss leaves both at 0.
		assertEquals(won ? 2 * cash : 0, Integer.parseInt(ShopActivityTest.text(game, R.id.cash)));
		game.findViewById(R.id.bank).performClick();
		assertEquals(won ? "1000" : "0",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.deposit_amount)).getText().toString());
		// One diamond is spent on the bet, leaving 2.
		assertEquals("2", ShopActivityTest.text(game, R.id.diamond));

		// A second bet in the same game is refused.
		shop = ShopActivityTest.openShop(game);
		// A second tap on the dice button in the same game gives a refusal toast instead of a new
		// bet.
		shop.findViewById(R.id.shop_shake).performClick();
		assertEquals("一次游戏只能摇一次色子哦！再接再厉！！！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverRefusalShowsItsReasonAndClosesTheDiceScreen() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
				.putString("user_id", "unknown").commit();
		ShakeActivity shake = start(bet("small"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// For an unknown user the server refuses, the dialog shows the server's message, and
		// confirming it closes the screen.
		assertEquals("用户不存在", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		assertTrue(shake.isFinishing());
	}

	@Test
	public void twoTapsOnTheCupSwitchTheNextRollBetweenFiveAndSixDice() throws Exception {
		TestSupport.logIn();
		ShakeActivity shake = start(bet("small"));
		// Each pair of taps switches the count for the next roll: the first pair gives 5 dice and
		// the second gives 6.
		tapCup(shake, 2);
		assertEquals(5, ShakeView.diceCount);
		tapCup(shake, 2);
		assertEquals(6, ShakeView.diceCount);
		// The roll under way keeps its one die and still ends with a result.
		awaitFinish(shake);
		// The first roll still ends with result code 1.
		assertEquals(1, shadowOf(shake).getResultCode());

		drawn.clear();
		// drawn is cleared before a second roll, so every text counted comes from that roll, and
		// each one must be a ResultType name.
		awaitFinish(start(bet("small")));
		List<String> names = new ArrayList<>();
		for (ResultType type : ResultType.values()) {
			names.add(type.name());
		}
		synchronized (drawn) {
			assertTrue(drawn.toString(), names.containsAll(drawn) && !drawn.isEmpty());
		}
	}

	@Test
	public void leavingTheScreenWhileTheDieRollsEndsTheRoll() throws Exception {
		TestSupport.logIn();
		// Set before start, so every lockCanvas returns null from the first frame; the test checks
		// that the roll thread still ends.
		surfaceGone = true;
		ShakeActivity shake = start(bet("small"));
		// gameThread is private, so reflection is needed to reach the thread and join it.
		Field field = ShakeView.class.getDeclaredField("gameThread");
		field.setAccessible(true);
		Thread roll = (Thread) field.get(shake.shakeView);
		shake.shakeView.surfaceDestroyed(shake.shakeView.getHolder());
		// join waits at most three seconds; a thread still alive after that fails the assertion.
		roll.join(3000);
		assertFalse("the roll ends", roll.isAlive());
	}

	private static void tapCup(ShakeActivity shake, int taps) {
		for (int i = 0; i < taps; i++) {
			// Every event is an ACTION_DOWN at (30, 30), and each one counts as a tap on the cup.
			shake.shakeView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 30, 0));
		}
	}
}
