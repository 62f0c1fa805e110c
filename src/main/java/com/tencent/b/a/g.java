/*
 * Queues strings in a ConcurrentLinkedQueue and keeps an AtomicInteger running total of their
 * character counts. a(text) appends a string and returns the new total, a() reads the total, b()
 * empties both, and iteration walks the queued strings in insertion order.
 */
package com.tencent.b.a;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class g implements Iterable {

    private ConcurrentLinkedQueue texts;
    private AtomicInteger totalLength;

    public g() {
        texts = new ConcurrentLinkedQueue();
        totalLength = new AtomicInteger(0);
    }

    public final int a() {
        return totalLength.get();
    }

    public final int a(String text) {
        int length = text.length();
        texts.add(text);
        return totalLength.addAndGet(length);
    }

    public final void b() {
        texts.clear();
        totalLength.set(0);
    }

    @Override
    public final Iterator iterator() {
        return texts.iterator();
    }
}
