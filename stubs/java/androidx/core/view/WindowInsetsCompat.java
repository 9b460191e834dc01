// Stand-in for androidx.core:core (served only as an Android AAR): window insets, handing on to
// the framework's.
package androidx.core.view;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public final class WindowInsetsCompat {
    public static final WindowInsetsCompat CONSUMED = new WindowInsetsCompat(WindowInsets.CONSUMED);

    public static final class Type {
        private Type() {
        }

        public static int systemBars() {
            // Needs API 30 here; androidx backports it to older levels.
            return WindowInsets.Type.systemBars();
        }
    }

    private final WindowInsets insets;

    WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public Insets getInsets(int typeMask) {
        android.graphics.Insets i = insets.getInsets(typeMask);
        return Insets.of(i.left, i.top, i.right, i.bottom);
    }

    WindowInsets toWindowInsets() {
        return insets;
    }
}
