/*
 * Checks ResultCalculator's naming of dice rolls by setting each DiceSprite's face directly, for
 * six dice and for one. ShakeView.diceCount is shared static state, so the six-dice test sets it
 * first and resets it to 1 afterwards.
 */
package com.draroren.ccflowing.shake;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultCalculatorTest {

	@Test
	public void sixDiceAreNamedByHowOftenEachFaceShows() {
		String[][] cases = {{"444444", "满堂红"}, {"111111", "遍地锦"}, {"222222", "六勃黑"}, {"444441", "五王"},
				{"222224", "五子"}, {"444411", "状元插金花"}, {"444412", "状元"}, {"222214", "四进"}, {"123456", "对堂"},
				{"444123", "三红"}, {"441123", "二举"}, {"411223", "一秀"}, {"112233", "不中"}};
		ShakeView.diceCount = 6;
		Bitmap face = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		for (String[] c : cases) {
			DiceSprite[] sprites = new DiceSprite[6];
			for (int i = 0; i < 6; i++) {
				sprites[i] = new DiceSprite(320, 480, face);
				// Digits 1 to 6 in the case string become face indexes 0 to 5, one per die.
				sprites[i].getFace().setFace(c[0].charAt(i) - '1');
			}
			// The roll string is the failure message, naming the case that broke.
			assertEquals(c[0], c[1], new ResultCalculator(sprites).getResult().name());
		}
		ShakeView.diceCount = 1;
	}

	@Test
	public void oneDieShowingAnyFaceIsNamed() {
		ShakeView.diceCount = 1;
		Bitmap face = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		for (int f = 0; f < 6; f++) {
			DiceSprite[] sprites = {new DiceSprite(320, 480, face)};
			sprites[0].getFace().setFace(f);
			assertEquals(ResultType.对堂, new ResultCalculator(sprites).getResult());
		}
	}
}
