// Stand-in for androidx.appcompat (served only as an Android AAR): the activity's action bar.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public boolean isShowing() {
        return actionBar.isShowing();
    }
}
