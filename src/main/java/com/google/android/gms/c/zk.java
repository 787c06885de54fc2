package com.google.android.gms.c;

import android.util.Log;

class zk
  implements Runnable
{
  final zj a;
  
  zk(zj logger)
  {
    this.a = logger;
  }
  
  @Override
  public void run()
  {
    // Holds lock g so each assigned k is disconnected and cleared at most once.
    synchronized (this.a.g)
    {
      if ((0L <= this.a.e.currentTimeMillis()) && (this.a.k != null))
      {
        Log.i("ClearcutLoggerApiImpl", "disconnect managed GoogleApiClient");
        this.a.k.disconnect();
        this.a.k = null;
      }
      return;
    }
  }
}
