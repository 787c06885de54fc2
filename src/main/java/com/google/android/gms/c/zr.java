package com.google.android.gms.c;

import com.google.android.gms.common.api.PendingResult;

/**
 * The pending result zj returns; once its client has run it, it tells its listener.
 */
abstract class zr extends PendingResult {
    private zo a = null;

    /** Sets the listener told when this completes. */
    void a(zo listener) {
        this.a = listener;
    }

    @Override
    protected void complete() {
        if (this.a != null) {
            this.a.a();
        }
    }
}
