/*
 * Queues log events for sending. logEvent calls countCall on counts, a static zu shared by every
 * instance, then wraps the event and client in a zs task whose zo listener is bound to this
 * instance, and passes the task to enqueue. enqueue submits a zn for the task to the shared
 * executor and returns the same task at once, so the caller holds its PendingResult before any
 * work runs. The clientLock and managedClient fields are shared with zk, which reads them under
 * the lock to disconnect and clear the client.
 */
package com.google.android.gms.c;

import com.google.android.gms.clearcut.LogEventParcelable;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Every instance sends its calls through getExecutor(), a single-thread executor shared by all
 * instances and created on first use.
 */
public class zj implements com.google.android.gms.clearcut.h {
  /**
   * Two minutes, i.e. 120000 ms, set in the static block; only the no-argument constructor uses
   * it.
   */
  private static final long DEFAULT_TIMEOUT_MS;
  private static final Object executorLock = new Object();
  private static ScheduledExecutorService executor = null;
  static final zu counts = new zu();
  private final zp policy;
  final Object clientLock = new Object();
  final Clock clock;
  private final long timeoutMs;
  private long h = 0L;
  private ScheduledFuture j = null;
  GoogleApiClient managedClient = null;
  private final Runnable disconnectRunnable = new zk(this);
  
  private PendingResult enqueue(GoogleApiClient apiClient, zr pendingResult)
  {
    getExecutor().execute(new zn(this, apiClient, pendingResult));
    return pendingResult;
  }
  
  private zs newTask(GoogleApiClient apiClient, LogEventParcelable logEvent)
  {
    counts.countCall();
    zs task = new zs(logEvent, apiClient);
    task.setListener(new zo(this));
    return task;
  }
  
  private ScheduledExecutorService getExecutor()
  {
    // The static executorLock lets concurrent first calls create only one executor.
    synchronized (executorLock)
    {
      if (executor == null) {
        // The zl thread factory receives whichever instance first reaches this point, although the
        // executor then serves every instance.
        executor = Executors.newSingleThreadScheduledExecutor(new zl(this));
      }
      return executor;
    }
  }
  
  /**
   * Fills k and r only while they are empty, then recomputes messageBytes to reflect the filled
   * values.
   */
  static void fillMessage(LogEventParcelable logEvent)
  {
    if (logEvent.j != null && logEvent.message.k.length == 0) {
      logEvent.message.k = logEvent.j.values();
    }
    if (logEvent.k != null && logEvent.message.r.length == 0) {
      logEvent.message.r = logEvent.k.values();
    }
    logEvent.messageBytes = ay.toBytes(logEvent.message);
  }
  
  @Override
  public PendingResult logEvent(GoogleApiClient apiClient, LogEventParcelable logEvent)
  {
    return enqueue(apiClient, newTask(apiClient, logEvent));
  }
  
  static
  {
    DEFAULT_TIMEOUT_MS = TimeUnit.MILLISECONDS.convert(2L, TimeUnit.MINUTES);
  }
  
  public zj()
  {
    this(new DefaultClock(), DEFAULT_TIMEOUT_MS, new zq());
  }
  
  public zj(Clock clock, long timeoutMs, zp policy)
  {
    this.clock = clock;
    this.timeoutMs = timeoutMs;
    this.policy = policy;
  }
}
