// Stand-in for androidx.activity (served only as an Android AAR): the members that the code calls,
// handing on to the framework Activity.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);

    public abstract void unregister();
}
