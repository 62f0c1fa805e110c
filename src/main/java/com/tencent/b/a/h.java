/*
 * Maps each single-bit log level 1, 2, 4, 8, 16 and 32 to the letter V, D, I, W, E or A. Any other
 * value, including combined bits, gives "-".
 */
package com.tencent.b.a;

public final class h {
	public static final h a = new h();

	public static String a(int level) {
		String levelName = null;
		switch (level) {
		case 1:
			levelName = "V";
			break;

		case 8:
			levelName = "W";
			break;

		case 16:
			levelName = "E";
			break;

		case 32:
			levelName = "A";
			break;

		case 4:
			levelName = "I";
			break;

		case 2:
			levelName = "D";
			break;

		default:
			levelName = "-";
			break;
		}
		return levelName;
	}
}
