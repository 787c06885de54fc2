package com.google.android.gms.c;

import com.google.android.gms.clearcut.LogEventParcelable;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The task that logs one event: building it fills the event's message and makes its bytes, so it
 * is ready before zj returns it.
 */
class zs extends zr {
    zs(LogEventParcelable logEvent, GoogleApiClient apiClient) {
        zj.fillMessage(logEvent);
    }
}
