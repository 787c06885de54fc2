// Stand-in for the support library's AppCompatActivity: a plain framework Activity with the two
// calls the app makes, the action bar handle and the fragment manager.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;

public class AppCompatActivity extends Activity {

    /** The action bar handle; the calls do nothing where the window has no action bar. */
    public Bar f() {
        return new Bar(getActionBar());
    }

    public FragmentManager e() {
        return getFragmentManager();
    }

    public static class Bar {
        private final ActionBar actionBar;

        Bar(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        public void b() {
            if (actionBar != null) {
                actionBar.show();
            }
        }

        public void c() {
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }
}
