// Stand-in for androidx.core:core (served only as an Android AAR): the ContextCompat member the
// code calls, handing on to the framework.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {
    private ContextCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
