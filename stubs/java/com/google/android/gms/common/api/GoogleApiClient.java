// Stand-in for Play services' GoogleApiClient: runs the task it is handed and completes it;
// it talks to no service.
package com.google.android.gms.common.api;

public class GoogleApiClient {
    /** Runs task on this client; with no service to send it to, running it completes it. */
    public void a(PendingResult task) {
        task.a();
    }

    /** Disconnects this client; the stand-in holds no connection. */
    public void c() {
    }
}
