// Stand-in for androidx.lifecycle:lifecycle-runtime's Android part (served only as an Android AAR):
// the LifecycleOwner of a view tree, kept in a view tag.
package androidx.lifecycle;

import android.view.View;
import android.view.ViewParent;

public final class ViewTreeLifecycleOwner {
    private static final int TAG_KEY = 0x7f0b0001;

    private ViewTreeLifecycleOwner() {
    }

    public static void set(View view, LifecycleOwner owner) {
        view.setTag(TAG_KEY, owner);
    }

    /** The owner set on the view or the nearest parent that has one, or null. */
    public static LifecycleOwner get(View view) {
        Object current = view;
        while (current instanceof View) {
            Object owner = ((View) current).getTag(TAG_KEY);
            if (owner instanceof LifecycleOwner) {
                return (LifecycleOwner) owner;
            }
            ViewParent parent = ((View) current).getParent();
            current = parent;
        }
        return null;
    }
}
