// Stand-in for the support library's context compat helpers.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    /** Returns the permission state of the given permission for this app. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /** Returns the colour of the given resource id. */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
