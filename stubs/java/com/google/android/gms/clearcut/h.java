// Stand-in for Play services' clearcut logger API: logs an event through an API client.
package com.google.android.gms.clearcut;

import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.u;

public interface h {
    u a(q apiClient, LogEventParcelable logEvent);
}
