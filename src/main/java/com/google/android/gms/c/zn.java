package com.google.android.gms.c;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Runs on the executor's thread: hands the pending task to its client.
 */
class zn implements Runnable {
    final zj logger;
    final GoogleApiClient apiClient;
    final zr pendingResult;

    zn(zj logger, GoogleApiClient apiClient, zr pendingResult) {
        this.logger = logger;
        this.apiClient = apiClient;
        this.pendingResult = pendingResult;
    }

    @Override
    public void run() {
        this.apiClient.run(this.pendingResult);
    }
}
