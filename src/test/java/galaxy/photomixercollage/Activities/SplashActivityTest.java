/*
 * One Robolectric test of the splash screen. Right after setup, the app image carries an
 * infinitely repeating animation and nothing has been started. Advancing the main looper's clock
 * by three seconds must start MainActivity and finish the splash.
 */
package galaxy.photomixercollage.Activities;

import android.view.animation.Animation;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import galaxy.photomixercollage.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void theSplashBlinksThenOpensMainAfterThreeSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Animation blink = ((ImageView) splash.findViewById(R.id.iv_AppImage)).getAnimation();
        assertEquals(Animation.INFINITE, blink.getRepeatCount());
        // Nothing is started and the activity is not finishing before the clock moves, so the
        // launch must come from a delayed post rather than from onCreate.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // Runs every main-looper task due within three seconds of fake time; a delay longer than
        // that would leave getNextStartedActivity null below.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
