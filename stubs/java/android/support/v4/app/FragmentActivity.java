// Stand-in for the support library's FragmentActivity, which the image loader names.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
