// Stand-in for Play services' Clock.
package com.google.android.gms.common.util;

public interface Clock {
    /** Current time in milliseconds. */
    long currentTimeMillis();
}
