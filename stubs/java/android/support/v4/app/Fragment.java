// Stand-in for the support library's Fragment, which the image loader names.
package android.support.v4.app;

public class Fragment {
}
