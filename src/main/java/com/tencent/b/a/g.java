package com.tencent.b.a;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class g implements Iterable {

    private ConcurrentLinkedQueue a;
    private AtomicInteger b;

    public g() {
        a = null;
        b = null;
        a = new ConcurrentLinkedQueue();
        b = new AtomicInteger(0);
    }

    public final int a() {
        return b.get();
    }

    /**
     * Returns the running character total, e.g. "ab" then "xyz" gives 2 then 5; null throws before
     * anything is queued.
     */
    public final int a(String s) {
        int length = s.length();
        a.add(s);
        return b.addAndGet(length);
    }

    public final void b() {
        a.clear();
        b.set(0);
    }

    @Override
    public final Iterator iterator() {
        return a.iterator();
    }
}
