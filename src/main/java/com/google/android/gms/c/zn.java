package com.google.android.gms.c;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Runs on the executor's thread: hands the pending task to its client.
 */
class zn implements Runnable {
    final zj a;
    final GoogleApiClient b;
    final zr c;

    zn(zj logger, GoogleApiClient apiClient, zr pendingResult) {
        this.a = logger;
        this.b = apiClient;
        this.c = pendingResult;
    }

    @Override
    public void run() {
        this.b.run(this.c);
    }
}
