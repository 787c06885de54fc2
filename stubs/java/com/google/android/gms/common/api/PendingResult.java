// Stand-in for Play services' PendingResult: the result of a task an API client runs.
package com.google.android.gms.common.api;

public abstract class PendingResult {
    /** Called by the client that runs this task; the task is complete when it returns. */
    protected abstract void complete();
}
