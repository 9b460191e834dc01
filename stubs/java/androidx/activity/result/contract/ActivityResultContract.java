// Stand-in for androidx.activity (served only as an Android AAR): the members that the code calls,
// handing on to the framework Activity.
package androidx.activity.result.contract;

/** What a launch asks for (its input) and what comes back. */
public abstract class ActivityResultContract<I, O> {
}
