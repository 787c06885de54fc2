package com.google.android.gms.c;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts log calls and the calls done.
 */
class zu {
    final AtomicInteger calls = new AtomicInteger();
    final AtomicInteger done = new AtomicInteger();

    void countCall() {
        this.calls.incrementAndGet();
    }

    void countDone() {
        this.done.incrementAndGet();
    }
}
