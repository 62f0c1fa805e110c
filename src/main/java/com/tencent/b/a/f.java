/*
 * Logger that passes each record to android.util.Log according to its priority bit. Priorities 16
 * and 32 both use Log.e, and any other value is dropped.
 */
package com.tencent.b.a;

import android.util.Log;

public final class f extends i {

	public static final f a = new f();

	@Override
	protected final void a(int priority, Thread thread, long time, String tag, String message, Throwable t) {
		switch (priority) {
		case 1:
			Log.v(tag, message, t);
			return;

		case 8:
			Log.w(tag, message, t);
			return;

		case 16:
			Log.e(tag, message, t);
			return;

		case 32:
			Log.e(tag, message, t);
			return;

		case 4:
			Log.i(tag, message, t);
			return;

		case 2:
			Log.d(tag, message, t);
			break;
		}
	}
}
