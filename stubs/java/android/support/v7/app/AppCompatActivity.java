// Stand-in for the support library's AppCompatActivity: a plain framework Activity with the two
// calls the app makes, the action bar handle and the fragment manager. Like the support bar, the
// bar that getSupportActionBar().show() shows belongs to the activity: where the window has no
// action bar, show() puts a Toolbar above the content and makes it the activity's action bar (its
// overflow button opens the options menu); hide() hides the bar and the content takes its place.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.Toolbar;

public class AppCompatActivity extends Activity {

    /** The action bar handle. */
    public Bar getSupportActionBar() {
        return new Bar();
    }

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    public class Bar {

        public void show() {
            if (getActionBar() == null) {
                Toolbar toolbar = new Toolbar(new ContextThemeWrapper(AppCompatActivity.this, android.R.style.ThemeOverlay_Material_Dark_ActionBar), null, android.R.attr.actionBarStyle);
                ((ViewGroup) findViewById(android.R.id.content).getParent()).addView(toolbar, 0);
                setActionBar(toolbar);
            }
            getActionBar().show();
        }

        public void hide() {
            if (getActionBar() != null) {
                getActionBar().hide();
            }
        }
    }
}
