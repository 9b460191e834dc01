package io.anyline2.util;

import android.content.Context;

/**
 * Converts density-independent pixels into pixels of the current display.
 */
public class DimensUtil {
    public static int getPixFromDp(Context context, int dp) {
        // Rounded to the nearest pixel, e.g. 10 dp at density 2.625 gives 26.25, so 26.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The orientation of the screen, a {@code Configuration.ORIENTATION_*} value. */
    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
