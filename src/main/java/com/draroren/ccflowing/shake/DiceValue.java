/*
 * Holds a die face as an index from 0 to 5 into faceIds, chosen at random and later overwritten by
 * SpriteMover. faceIds holds the still image for each face, and rollFrameIds holds the nine frames
 * ShakeView picks from at random while a die rolls.
 */
package com.draroren.ccflowing.shake;

import com.draroren.ccflowing.R;

import java.util.Random;

public final class DiceValue {
	private Random random;
	private int face;
	private int faceId;
	public static final int[] faceIds = { R.drawable.dice1, R.drawable.dice2, R.drawable.dice3, R.drawable.dice4,
			R.drawable.dice5, R.drawable.dice6 };

	public static final int[] rollFrameIds = { R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3,
			R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6, R.drawable.dice_7, R.drawable.dice_8,
			R.drawable.dice_9 };

	public DiceValue() {
		random = new Random();
		// The face is 0-based: face 0 is drawn with faceIds[0], and ResultCalculator counts faces
		// by this index.
		face = random.nextInt(6);
		faceId = faceIds[face];
	}

	public final int getFace() {
		return face;
	}

	/**
	 * There is no range check here; callers pass random.nextInt(6).
	 */
	public final void setFace(int face) {
		this.face = face;
	}

}
