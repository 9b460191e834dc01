// Stand-in for androidx.fragment (served only as an Android AAR): a fragment whose view and
// lifecycle its FragmentManager drives, following the host activity.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class Fragment implements LifecycleOwner, ViewModelStoreOwner {
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private final ViewModelStore viewModelStore = new ViewModelStore();
    FragmentActivity activity;
    FragmentManager fragmentManager;
    String tag;
    int containerId;
    private View view;

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public LifecycleOwner getViewLifecycleOwner() {
        // Returns the fragment itself; androidx gives a separate owner destroyed with the view.
        return this;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public View getView() {
        return view;
    }

    public String getTag() {
        return tag;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public FragmentActivity requireActivity() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public Context requireContext() {
        return requireActivity();
    }

    public FragmentManager getParentFragmentManager() {
        if (fragmentManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return fragmentManager;
    }

    public boolean isAdded() {
        return fragmentManager != null;
    }

    /** Creates the view and follows the host's lifecycle. */
    void attach(FragmentActivity activity, FragmentManager fragmentManager, ViewGroup container) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        // Saved state is always null here; androidx passes restored state after recreation.
        onCreate(null);
        view = onCreateView(activity.getLayoutInflater(), container, null);
        if (view != null) {
            if (container != null) {
                container.addView(view);
            }
            onViewCreated(view, null);
        }
        moveToHostState();
    }

    void moveToHostState() {
        Lifecycle.State hostState = activity.getLifecycle().getCurrentState();
        if (hostState != Lifecycle.State.DESTROYED && lifecycleRegistry.getCurrentState() != Lifecycle.State.DESTROYED) {
            lifecycleRegistry.setCurrentState(hostState.isAtLeast(Lifecycle.State.CREATED) ? hostState : Lifecycle.State.CREATED);
        }
    }

    /** Takes the view down and ends the lifecycle, clearing the view models. */
    void detach() {
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        if (view != null) {
            onDestroyView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        onDestroy();
        viewModelStore.clear();
        fragmentManager = null;
    }
}
