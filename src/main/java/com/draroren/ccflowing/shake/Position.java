/*
 * Chooses a random top-left corner so that a bitmap fits inside the given size, keeps the bitmap's
 * width and height, and tests whether two positions overlap.
 */
package com.draroren.ccflowing.shake;

import android.graphics.Bitmap;

import java.util.Random;

public final class Position {
	private int x, y;
	public int width, height;

	private static Random random = new Random();

	public Position(int screenWidth, int screenHeight, Bitmap bitmap) {
		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();
		// nextInt needs a positive bound, so the area must be larger than the bitmap; for example,
		// width 720 with a 115-pixel bitmap gives x from 0 to 604.
		this.x = random.nextInt(screenWidth - width);
		this.y = random.nextInt(screenHeight - height);
	}

	public final int getX() {
		return x;
	}

	public final void setX(int x) {
		this.x = x;
	}

	public final int getY() {
		return y;
	}

	public final void setY(int y) {
		this.y = y;
	}

	public final boolean noOverlapWith(Position position) {
		// Two positions are apart when they are at least one width apart horizontally or at least
		// one height apart vertically; only this position's size is used. For example, x values 0
		// and 100 with width 115 overlap unless the y values differ by the height or more.
		return Math.abs(x - position.x) >= width
				|| Math.abs(y - position.y) >= height;
	}
}
