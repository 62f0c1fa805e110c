/*
 * Full-screen surface for the dice roll. When the surface is created, it records the screen size
 * and starts DiamondTask; only if that task succeeds does it set running and start a thread on
 * run(). The loop in run() places the dice, moves them with SpriteMover while a sound plays, and
 * draws each frame. Once a die has stopped, it compares "big" or "small" with the bet type from
 * the activity intent and returns the outcome through setResult and finish. TouchListener,
 * DiamondTask and ExitClickListener work through package-private fields such as touchCount,
 * lastError, resultReady and player.
 */
package com.draroren.ccflowing.shake;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.ui.view.ShakeActivity;
import com.draroren.ccflowing.ui.view.ShopActivity;

import java.util.Random;

public class ShakeView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	/**
	 * These are set in surfaceCreated and read by dice placement and drawing, which run only after
	 * that.
	 */
	public static int screenWidth;
	public static int screenHeight;	
	private final static String TAG = ShakeView.class.getName();

	/**
	 * Shared by all views and changed by TouchListener. The sprites array is sized from it in the
	 * constructor.
	 * A roll under way keeps its own sprites, so a change takes effect with the next roll.
	 */
	public static int diceCount = 1;
	public static int spriteWidth = 115;
	public static int spriteHeight = 148;
	Thread gameThread;
	boolean running;
	Bitmap topIcon;
	Context context;
	int touchCount;
	private DiceSprite[] sprites;
	private SurfaceHolder holder;
	private Canvas canvas;
	private Bitmap bottomIcon;
	private Paint paint;
	private SpriteMover mover;
	private Random random;
	MediaPlayer player;
	private ResultCalculator calculator;
	private String betType;
	/**
	 * resultReady is set by DiamondTask, and resultKnown is set here once a stopped die is drawn;
	 * both must be true before a result is returned.
	 */
	boolean resultReady;
	private boolean resultKnown;
	private String sizeResult = "";
	ApiException lastError;
	private int resultFace;

	public ShakeView(Context context) {
		super(context);
		this.context = context;
		sprites = new DiceSprite[diceCount];
		random = new Random();
		// This extra is compared with "big" or "small"; any other value never matches, so the
		// returned flag is 0.
		betType = ((ShakeActivity) this.context).getIntent().getStringExtra("type");
		holder = getHolder();
		holder.addCallback(this);
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(40);
		paint.setTextAlign(Paint.Align.CENTER);
		setFocusable(true);
		// The count is also reset in surfaceCreated and at the start of run(), so placement always
		// counts from zero.
		DiceSprite.spriteCount = 0;
		topIcon = BitmapFactory.decodeResource(getResources(), R.drawable.cup);
		bottomIcon = BitmapFactory.decodeResource(getResources(), R.drawable.board);
		setOnTouchListener(new TouchListener(this));
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		DiceSprite.spriteCount = 0;
		screenWidth = getWidth();
		screenHeight = getHeight();
		DiamondTask task = new DiamondTask(this, (Activity) context, "检查钻石数，请稍后...");
		// The task starts the game thread only after a good server reply.
		task.execute(new String[] { "https://www.server.example/index.php?s=/Jmobile/CostDiamond/shakeDice" });
	}

	/**
	 * Returns early while any die is still alive, so the sound stops only after all dice have
	 * settled.
	 */
	private void stopPlayerWhenSettled() {
		for (int i = 0; i < sprites.length; i++) {
			if (sprites[i].isAlive()) {
				return;
			}
		}
		player.stop();
	}

	@Override
	public void run() {
		gameThread = Thread.currentThread();
		DiceSprite.spriteCount = 0;
		// Place the dice, retrying any that overlap an already placed one
		for (int i = 0; i < sprites.length; i++) {
			// The face bitmap here only gives the sprite its size for placement.
			sprites[i] = new DiceSprite(screenWidth, screenHeight,
					BitmapFactory.decodeResource(getResources(), DiceValue.faceIds[i]));
			// spriteCount already includes the new sprite, and i == j is skipped. On an overlap,
			// i-- together with spriteCount-- rebuilds the same slot at a new random spot.
			for (int j = 0; j < DiceSprite.spriteCount; j++) {
				if (!sprites[i].noOverlapWith(sprites[j]) && (i != j)) {
					i--;
					DiceSprite.spriteCount--;
					break;
				}
			}
		}

		// SpriteMover randomizes each die's directions, delays and face, and marks every die
		// alive.
		mover = new SpriteMover(sprites);
		player = MediaPlayer.create(context, R.raw.bo);
		// Each pass draws one frame, advances the dice and then sleeps so that a frame takes about
		// 20 ms.
		while (running) {
			Bitmap rollBitmap;
			long prevFrameTime = System.currentTimeMillis();
			try {
				canvas = holder.lockCanvas();
				if (canvas != null) {
					canvas.drawColor(Color.parseColor("#942222"));
					canvas.drawBitmap(topIcon, 10, 10, paint);
					canvas.drawBitmap(bottomIcon, 0, (screenHeight - bottomIcon.getHeight()), paint);
					for (int i = 0; i < sprites.length; i++) {
						// A rolling die is drawn with a randomly chosen frame from the nine, which
						// makes it look like it is tumbling.
						if (sprites[i].isAlive()) {
							rollBitmap = BitmapFactory.decodeResource(getResources(),
									DiceValue.rollFrameIds[random.nextInt(9)]);
							canvas.drawBitmap(rollBitmap, sprites[i].getX(), sprites[i].getY(), paint);
						} else {
							// Any stopped die sets running to false, so the loop ends after this
							// frame.
							running = false;
							rollBitmap = BitmapFactory.decodeResource(getResources(),
									DiceValue.faceIds[sprites[i].getFace().getFace()]);

							canvas.drawBitmap(rollBitmap, sprites[i].getX(), sprites[i].getY(), paint);
							Log.d(TAG, "-------------->" + sprites[i].getFace().getFace());
							resultKnown = true;
							// Adding one to the face index gives the pip value; 4 to 6 counts as
							// big and 1 to 3 as small, so index 3 gives 4, which is big.
							if (((sprites[i].getFace().getFace() + 1) > 3)) {
								sizeResult = "big";
							} else {
								sizeResult = "small";
							}
							// diceNumber carries the drawable id of the face, not the pip value.
							resultFace = DiceValue.faceIds[sprites[i].getFace().getFace()];
							// resultKnown was just set, so resultReady decides; DiamondTask sets
							// it before it starts this thread.
							if (resultReady && resultKnown) {
								Intent intent = new Intent(context, ShopActivity.class);
								if (sizeResult.equals(betType)) {
									Log.d(TAG, "摇中");
									intent.putExtra("flag", 1);
								} else {
									Log.d(TAG, "抱歉");
									intent.putExtra("flag", 0);
								}
								intent.putExtra("todayShakeDice", true);
								intent.putExtra("diceNumber", resultFace);
								((ShakeActivity) context).setResult(1, intent);
								((ShakeActivity) context).finish();
							}
						}
					}

					// The result text is drawn only once the sound is not playing, and it is
					// skipped when there are five dice.
					if (!player.isPlaying()) {
						if (diceCount != 5) {
							calculator = new ResultCalculator(sprites);
							canvas.drawText(calculator.getResult().name(), screenWidth / 2, screenHeight - 40, paint);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Posting in finally releases a locked canvas even when drawing throws.
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}

			mover.update();
			player.start();

			long currFrameTime = System.currentTimeMillis();

			// For example, 8 ms of work leads to a 12 ms sleep, and a frame that takes 20 ms or
			// more does not sleep.
			if ((currFrameTime - prevFrameTime) < 20) {
				try {
					Thread.sleep(20 - (currFrameTime - prevFrameTime));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			stopPlayerWhenSettled();
		}
		// The sound ends with the loop, also when the surface went while dice were still rolling.
		player.release();
		player = null;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Without a surface no frame is drawn, so no die can end the loop.
		running = false;
	}

}
