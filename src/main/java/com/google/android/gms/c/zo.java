package com.google.android.gms.c;

/**
 * Told when a log task completes: counts the call done.
 */
class zo {
    final zj a;

    zo(zj logger) {
        this.a = logger;
    }

    void a() {
        zj.c.b();
    }
}
