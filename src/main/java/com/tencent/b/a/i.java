package com.tencent.b.a;

public abstract class i {

	private volatile int a;
	private volatile boolean b;
	private h c;

	public i() {
		this(h.a);
	}

	public i(h levelformatter) {
		// 63 sets all six level bits 1 to 32, so everything passes until a(int) narrows the mask.
		a = 63;
		b = true;
		c = h.a;
		c = levelformatter;
	}

	public final void a(int level) {
		a = level;
	}

	protected abstract void a(int level, Thread thread, long l, String s,
			String s1, Throwable throwable);

	public final void b(int priority, Thread thread, long time, String tag,
			String message, Throwable t) {
		boolean flag;
		// A priority passes only if all its bits are in the mask; b is never cleared here.
		if (b && priority == (priority & a))
			flag = true;
		else
			flag = false;
		if (flag) {
			a(priority, thread, time, tag, message, t);
		}
	}

	public final h c() {
		return c;
	}
}
