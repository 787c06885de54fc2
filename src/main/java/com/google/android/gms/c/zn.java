package com.google.android.gms.c;

/**
 * Runs on the executor's thread: hands the pending task to its client.
 */
class zn implements Runnable {
    final zj a;
    final com.google.android.gms.common.api.q b;
    final zr c;

    zn(zj logger, com.google.android.gms.common.api.q apiClient, zr pendingResult) {
        this.a = logger;
        this.b = apiClient;
        this.c = pendingResult;
    }

    @Override
    public void run() {
        this.b.a(this.c);
    }
}
