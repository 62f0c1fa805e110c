package com.tencent.b.a;

public abstract class i {

	private volatile int levelMask;
	private volatile boolean enabled;
	private h formatter;

	public i() {
		this(h.a);
	}

	public i(h levelformatter) {
		// 63 sets all six level bits 1 to 32, so everything passes until a(int) narrows the mask.
		levelMask = 63;
		enabled = true;
		formatter = levelformatter;
	}

	public final void a(int level) {
		levelMask = level;
	}

	protected abstract void a(int level, Thread thread, long time, String tag,
			String message, Throwable t);

	public final void b(int priority, Thread thread, long time, String tag,
			String message, Throwable t) {
		// A priority passes only if all its bits are in the mask; enabled is never cleared here.
		if (enabled && priority == (priority & levelMask)) {
			a(priority, thread, time, tag, message, t);
		}
	}

	public final h c() {
		return formatter;
	}
}
