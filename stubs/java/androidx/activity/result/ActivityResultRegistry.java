// Stand-in for androidx.activity (served only as an Android AAR): the members that the code calls,
// handing on to the framework Activity.
package androidx.activity.result;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

/** Keeps the callbacks of registered permission requests until the activity gets their results. */
public class ActivityResultRegistry {
    private final Activity activity;
    private final Map<Integer, ActivityResultCallback<Boolean>> callbacks = new HashMap<>();
    private int nextRequestCode = 0x100;

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public <I, O> ActivityResultLauncher<I> register(String key, LifecycleOwner owner, ActivityResultContract<I, O> contract,
                                                     ActivityResultCallback<O> callback) {
        // Any contract but RequestPermission throws in this stub; androidx launches any contract.
        if (!(contract instanceof ActivityResultContracts.RequestPermission)) {
            throw new UnsupportedOperationException("Only permission requests are supported");
        }
        final int requestCode = nextRequestCode++;
        callbacks.put(requestCode, (ActivityResultCallback<Boolean>) callback);
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                activity.requestPermissions(new String[]{(String) input}, requestCode);
            }

            @Override
            public void unregister() {
                callbacks.remove(requestCode);
            }
        };
    }

    public void dispatchPermissionResult(int requestCode, int[] grantResults) {
        ActivityResultCallback<Boolean> callback = callbacks.get(requestCode);
        if (callback != null) {
            callback.onActivityResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
