// Stand-in for androidx.activity (served only as an Android AAR): the members that the code calls,
// handing on to the framework Activity.
package androidx.activity.result.contract;

public final class ActivityResultContracts {
    private ActivityResultContracts() {
    }

    /** Asks for one permission; the result tells whether it was granted. */
    public static final class RequestPermission extends ActivityResultContract<String, Boolean> {
    }
}
