// Stand-in for androidx.activity (served only as an Android AAR): the members that the code calls,
// handing on to the framework Activity.
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
