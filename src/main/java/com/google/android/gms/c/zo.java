package com.google.android.gms.c;

/**
 * Told when a log task completes: counts the call done.
 */
class zo {
    final zj logger;

    zo(zj logger) {
        this.logger = logger;
    }

    void onComplete() {
        zj.counts.countDone();
    }
}
