/*
 * Launch screen that runs full screen, hides the action bar and blinks the app image. After a
 * fixed delay it hands off to MainActivity through SplashLauncher.
 */
package galaxy.photomixercollage.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import galaxy.photomixercollage.R;

public class SplashActivity extends AppCompatActivity {

    private ImageView appImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar. It is set before setContentView so the layout is
        // inflated into a window that already fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();

        appImage = (ImageView) findViewById(R.id.iv_AppImage);
        Animation blinkAnimation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.blink);
        appImage.startAnimation(blinkAnimation);

        // Delay in milliseconds, so MainActivity starts about three seconds after onCreate.
        int SPLASH_TIME = 3000;
        // The Handler is tied to the main thread, so SplashLauncher runs on the UI thread.
        new Handler().postDelayed(new SplashLauncher(SplashActivity.this), SPLASH_TIME);
    }
}
