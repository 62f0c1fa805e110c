/*
 * Classifies a finished roll as a ResultType. It counts how often each face appears, sorts the
 * faces and takes the largest count. It then tests patterns in a fixed order from six of a kind
 * down, so the first match wins. ShakeView builds one of these after the sound stops and draws the
 * result's name.
 */
package com.draroren.ccflowing.shake;

import android.media.MediaPlayer;

public final class ResultCalculator {

	private MediaPlayer player;

	private int[] faceCounts;
	private int maxCount;
	private ResultType result;
	private int[] faces;

	public ResultCalculator(DiceSprite[] sprites) {
		faceCounts = new int[DiceValue.faceIds.length];
		// Sized from the static diceCount, so the sprites passed in must not outnumber it.
		faces = new int[ShakeView.diceCount];

		int index = 0;
		for (DiceSprite sprite : sprites) {
			faceCounts[sprite.getFace().getFace()] += 1;
			faces[index] = sprite.getFace().getFace();
			index += 1;
		}

		player = null;
		// After sorting, faces[0] is the lowest face. In six sorted dice, index 1 lies inside any
		// run of five and index 2 inside any run of four, so those indexes identify the repeated
		// face.
		sortFaces();
		computeMaxCount();

		// Face index 3 is the face drawn with the fourth image.
		if (maxCount == 6) {
			if (faces[0] == 3) {
				result = ResultType.满堂红;
			} else if (faces[0] == 0) {
				result = ResultType.遍地锦;
			} else {
				result = ResultType.六勃黑;
			}
		} else if (maxCount == 5) {
			// For example, the sorted faces 0,3,3,3,3,3 have faces[1] == 3.
			if (faces[1] == 3) {
				result = ResultType.五王;
			} else {
				result = ResultType.五子;
			}
		} else if (maxCount == 4) {
			// For example, the sorted faces 0,0,3,3,3,3 have a repeated face of 3 and both
			// remaining faces 0.
			if (faces[2] == 3) {
				if (faces[0] == faces[1] && faces[0] == 0) {
					result = ResultType.状元插金花;
				} else {
					result = ResultType.状元;
				}
			} else {
				result = ResultType.四进;
			}
		} else if (maxCount == 1) {
			result = ResultType.对堂;
		} else if (faceCounts[3] == 3) {
			result = ResultType.三红;
		} else if (faceCounts[3] == 2) {
			result = ResultType.二举;
		} else if (faceCounts[3] == 1) {
			result = ResultType.一秀;
		} else {
			result = ResultType.不中;
		}

	}

	/**
	 * Exchange sort into ascending order over the first diceCount entries.
	 */
	private void sortFaces() {
		for (int j = 0; j < ShakeView.diceCount; j++) {
			for (int k = j + 1; k < ShakeView.diceCount; k++) {
				if (faces[j] > faces[k]) {
					int t = faces[k];
					faces[k] = faces[j];
					faces[j] = t;
				}
			}
		}
	}

	private void computeMaxCount() {
		maxCount = 0;
		for (int i = 0; i < faceCounts.length; i++) {
			if (faceCounts[i] > maxCount) {
				maxCount = faceCounts[i];
			}
		}
	}

	public final ResultType getResult() {
		return result;
	}
}
