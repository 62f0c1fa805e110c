/*
 * The outcomes ResultCalculator can choose; ShakeView draws the chosen constant's name() on
 * screen.
 */
package com.draroren.ccflowing.shake;

public enum ResultType {
	状元插金花, 满堂红, 遍地锦, 六勃黑, 五王, 五子, 状元, 对堂, 三红, 四进, 二举, 一秀, 不中
}
