// Stand-in for Play services' GoogleApiClient: runs the task it is handed and completes it;
// it talks to no service.
package com.google.android.gms.common.api;

public class GoogleApiClient {
    /** Runs task on this client; with no service to send it to, running it completes it. */
    public void run(PendingResult task) {
        task.complete();
    }

    /** Disconnects this client; the stand-in holds no connection. */
    public void disconnect() {
    }
}
