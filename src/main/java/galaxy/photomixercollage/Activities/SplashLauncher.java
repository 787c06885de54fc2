/*
 * Runnable that starts MainActivity and finishes the splash screen, so a back press from
 * MainActivity does not return to the splash.
 */
package galaxy.photomixercollage.Activities;

import android.content.Intent;

class SplashLauncher implements Runnable {
    final SplashActivity activity;

    SplashLauncher(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent i = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(i);
        this.activity.finish();
    }
}
