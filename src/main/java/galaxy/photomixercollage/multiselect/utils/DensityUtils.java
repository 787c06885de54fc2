package galaxy.photomixercollage.multiselect.utils;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels for the screen a context belongs to.
 */
public class DensityUtils {

    /**
     * 5 dp gives 5 px at mdpi and 15 px at xxhdpi, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
