// Stand-in for the support library's context compat helpers.
package android.support.v4.b;

import android.content.Context;

public class a_2 {
    /** Returns the permission state of the given permission for this app. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /** Returns the colour of the given resource id. */
    public static int c(Context context, int id) {
        return context.getColor(id);
    }
}
