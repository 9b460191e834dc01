// Stand-in for androidx.fragment (served only as an Android AAR): an activity that hosts
// fragments, which follow its lifecycle.
package androidx.fragment.app;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

public class FragmentActivity extends ComponentActivity {
    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentActivity() {
        getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                fragmentManager.destroyAll();
            } else {
                fragmentManager.moveToHostState();
            }
        });
    }

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }
}
