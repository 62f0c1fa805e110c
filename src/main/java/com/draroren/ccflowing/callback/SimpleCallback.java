/*
 * Has one no-argument method, onComplete, which carries no result or error.
 */
package com.draroren.ccflowing.callback;

public interface SimpleCallback {
	public abstract void onComplete();
}
