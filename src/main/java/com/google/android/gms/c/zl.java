package com.google.android.gms.c;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the one thread of the executor that every zj shares.
 */
class zl implements ThreadFactory {
    final zj logger;

    zl(zj logger) {
        this.logger = logger;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "ClearcutLoggerApiImpl");
    }
}
