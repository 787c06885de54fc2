// Stand-in for Play services' clearcut logger API: logs an event through an API client.
package com.google.android.gms.clearcut;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface h {
    PendingResult logEvent(GoogleApiClient apiClient, LogEventParcelable logEvent);
}
