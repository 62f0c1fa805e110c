/*
 * Moves every die by one frame each time update() is called. On each axis, a die moves by its move
 * delay times its direction, and the delay then drops by one, so the die slows down. A die turns
 * around at the area edges and away from the first die it overlaps. It is marked not alive only
 * when both delays are spent, it lies within bounds and it overlaps no other die. Until then,
 * spent delays are raised back to 1 so it keeps creeping one pixel per frame. The sprite objects
 * are the same ones ShakeView draws.
 */
package com.draroren.ccflowing.shake;

import java.util.Random;

public final class SpriteMover {

	private Random random;
	DiceSprite[] sprites;

	public SpriteMover(DiceSprite[] sprites) {
		this.random = new Random();
		this.sprites = sprites;
		initSprites();
	}

	private boolean isXInBounds(int index) {
		// x must lie from 0 to areaWidth minus the sprite width, inclusive.
		return sprites[index].getX() <= (sprites[index].getAreaWidth() - sprites[index].getSpriteWidth())
				&& sprites[index].getX() >= 0;
	}

	private void initSprites() {
		for (int i = 0; i < sprites.length; i++) {
			sprites[i].setStepX(random.nextInt(2) == 0 ? 1 : -1);
			sprites[i].setStepY(random.nextInt(2) == 0 ? 1 : -1);
			// Delays range from 10 to 39. For example, a delay of 20 moves 20, then 19 and so on,
			// covering 210 pixels on that axis before it runs out.
			sprites[i].setMoveDelayX(random.nextInt(30) + 10);
			sprites[i].setMoveDelayY(random.nextInt(30) + 10);

			// This new random face is the one shown when the die stops.
			sprites[i].getFace().setFace(random.nextInt(6));

			sprites[i].setAlive(true);
		}
	}

	private boolean isYInBounds(int index) {
		return (sprites[index].getY() <= (sprites[index].getAreaHeight() - sprites[index]
				.getSpriteHeight()))
				&& sprites[index].getY() >= 0;
	}

	/**
	 * Returns the lowest index of another die that overlaps this one, or -1 if there is none.
	 */
	private int findOverlap(int index) {
		for (int i = 0; i < sprites.length; i++) {
			if (!sprites[index].noOverlapWith(sprites[i]) && (index != i)) {
				return i;
			}
		}
		return -1;
	}

	public final void update() {
		for (int i = 0; i < sprites.length; i++) {

			// A die stops once it has no momentum left, lies inside the area and overlaps no other die
			if ((sprites[i].getMoveDelayX() <= 0)
					&& (sprites[i].getMoveDelayY() <= 0)) {
				// The die stops only when it lies inside the area and clear of every other die.
				boolean canStop = isXInBounds(i) && isYInBounds(i)
						&& findOverlap(i) == -1;
				if (!canStop) {
					// Both delays are 0 here, so each is raised to 1 and the die moves one pixel
					// per frame until it can stop.
					if (sprites[i].getMoveDelayX() == 0) {
						sprites[i].setMoveDelayX(1);
					}
					if (sprites[i].getMoveDelayY() == 0) {
						sprites[i].setMoveDelayY(1);
					}
				} else {
					sprites[i].setAlive(false);
				}
			}

			if (sprites[i].isAlive()) {

				// The die moves before its delay is decremented, so a delay of 3 moves it 3 pixels
				// this frame.
				sprites[i].setX(sprites[i].getX() + sprites[i].getStepX()
						* sprites[i].getMoveDelayX());
				if (sprites[i].getMoveDelayX() <= 0) {
					sprites[i].setMoveDelayX(0);
				} else {
					sprites[i].setMoveDelayX((sprites[i].getMoveDelayX()) - 1);
				}

				// At or past the right limit, the direction becomes -1; at or below 0, it becomes
				// +1.
				if (!isXInBounds(i)) {
					if (sprites[i].getX() > 0) {
						if (sprites[i].getX() >= (sprites[i].getAreaWidth() - sprites[i]
								.getSpriteWidth())) {
							sprites[i].setStepX(-1);
						}
					} else {
						sprites[i].setStepX(1);
					}
				} else {
					// The die with the smaller or equal x moves left and the other moves right,
					// pushing the pair apart.
					int overlappedIndex = findOverlap(i);
					if (overlappedIndex != -1) {
						if (sprites[i].getX() <= sprites[overlappedIndex]
								.getX()) {
							sprites[i].setStepX(-1);
						} else {
							sprites[i].setStepX(1);
						}
					}
				}

				sprites[i].setY(sprites[i].getY() + sprites[i].getStepY()
						* sprites[i].getMoveDelayY());
				if (sprites[i].getMoveDelayY() <= 0) {
					sprites[i].setMoveDelayY(0);
				} else {
					sprites[i].setMoveDelayY((sprites[i].getMoveDelayY()) - 1);
				}

				// The vertical rules match the horizontal ones, using areaHeight, which leaves out
				// the bottom strip.
				if (!isYInBounds(i)) {
					if (sprites[i].getY() > 0) {
						if (sprites[i].getY() >= (sprites[i].getAreaHeight() - sprites[i]
								.getSpriteHeight())) {
							sprites[i].setStepY(-1);
						}
					} else {
						sprites[i].setStepY(1);
					}
				} else {
					int overlappedIndex = findOverlap(i);
					if (overlappedIndex != -1) {
						if (sprites[i].getY() <= sprites[overlappedIndex]
								.getY()) {
							sprites[i].setStepY(-1);
						} else {
							sprites[i].setStepY(1);
						}
					}
				}
			}

		}
	}

}
