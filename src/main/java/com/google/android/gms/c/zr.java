package com.google.android.gms.c;

import com.google.android.gms.common.api.PendingResult;

/**
 * The pending result zj returns; once its client has run it, it tells its listener.
 */
abstract class zr extends PendingResult {
    private zo listener = null;

    /** Sets the listener told when this completes. */
    void setListener(zo listener) {
        this.listener = listener;
    }

    @Override
    protected void complete() {
        if (this.listener != null) {
            this.listener.onComplete();
        }
    }
}
