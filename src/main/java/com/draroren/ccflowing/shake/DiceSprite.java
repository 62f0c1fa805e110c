/*
 * Holds one die's animation state: a random face, a random placement from Position, and an alive
 * flag that stays true while the die is still rolling. It also holds the step directions and move
 * delays that SpriteMover sets and counts down each frame. The static spriteCount counts
 * constructed sprites. ShakeView resets it and uses it as the number of dice already placed while
 * retrying overlapping placements.
 */
package com.draroren.ccflowing.shake;

import android.graphics.Bitmap;

public final class DiceSprite {
	/**
	 * Each constructor increments this; ShakeView resets it to 0 and decrements it when a
	 * placement is rejected.
	 */
	public static int spriteCount = 0;
	private Position position;
	private DiceValue face;
	private boolean alive;

	private int areaWidth, areaHeight;
	/**
	 * moveDelayX and moveDelayY are both the pixel distance moved in a frame and a countdown;
	 * stepX and stepY give the direction, +1 or -1.
	 */
	private int moveDelayX, moveDelayY, stepX, stepY;

	DiceSprite(int width, int height, Bitmap bitmap) {
		face = new DiceValue();
		position = new Position(width, height, bitmap);
		this.areaWidth = width;
		// The movement area leaves out the bottom 60 pixels, so a height of 1000 gives an
		// areaHeight of 940, while Position still places the die within the full height.
		this.areaHeight = height - 60;
		this.alive = true;
		spriteCount += 1;
	}

	public final boolean noOverlapWith(DiceSprite sprite) {
		return position.noOverlapWith(sprite.position);
	}

	public final int getX() {
		return position.getX();
	}

	public final void setX(int x) {
		position.setX(x);
	}

	public final int getY() {
		return position.getY();
	}

	public final void setY(int y) {
		position.setY(y);
	}

	public final boolean isAlive() {
		return alive;
	}

	public final void setAlive(boolean alive) {
		this.alive = alive;
	}

	public final int getAreaWidth() {
		return areaWidth;
	}

	public final int getAreaHeight() {
		return areaHeight;
	}

	public final int getSpriteWidth() {
		return position.width;
	}

	public final int getSpriteHeight() {
		return position.height;
	}

	public final DiceValue getFace() {
		return face;
	}

	public final int getMoveDelayX() {
		return moveDelayX;
	}

	public final int getMoveDelayY() {
		return moveDelayY;
	}

	public final int getStepX() {
		return stepX;
	}

	public final int getStepY() {
		return stepY;
	}

	public final void setMoveDelayX(int moveDelayX) {
		this.moveDelayX = moveDelayX;
	}

	public final void setMoveDelayY(int moveDelayY) {
		this.moveDelayY = moveDelayY;
	}

	public final void setStepX(int stepX) {
		this.stepX = stepX;
	}

	public final void setStepY(int stepY) {
		this.stepY = stepY;
	}

}
