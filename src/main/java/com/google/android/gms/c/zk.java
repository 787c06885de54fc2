package com.google.android.gms.c;

import android.util.Log;

class zk
  implements Runnable
{
  final zj logger;
  
  zk(zj logger)
  {
    this.logger = logger;
  }
  
  @Override
  public void run()
  {
    // Holds clientLock so each assigned managedClient is disconnected and cleared at most once.
    synchronized (this.logger.clientLock)
    {
      if (0L <= this.logger.clock.currentTimeMillis() && this.logger.managedClient != null)
      {
        Log.i("ClearcutLoggerApiImpl", "disconnect managed GoogleApiClient");
        this.logger.managedClient.disconnect();
        this.logger.managedClient = null;
      }
    }
  }
}
