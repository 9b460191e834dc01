// Stand-in for androidx.core:core (served only as an Android AAR): the ColorUtils member the code calls.
package androidx.core.graphics;

public final class ColorUtils {
    private ColorUtils() {
    }

    /** The color with its alpha component replaced by {@code alpha} (0..255). */
    public static int setAlphaComponent(int color, int alpha) {
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
