// Stand-in for androidx.fragment (served only as an Android AAR): the operations of one commit.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    static final class Op {
        final Fragment fragment;
        final String tag;
        final int containerId;
        final boolean replace;

        Op(Fragment fragment, String tag, int containerId, boolean replace) {
            this.fragment = fragment;
            this.tag = tag;
            this.containerId = containerId;
            this.replace = replace;
        }
    }

    private final FragmentManager fragmentManager;
    final List<Op> ops = new ArrayList<>();
    String backStackName;
    boolean addToBackStack;

    FragmentTransaction(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        ops.add(new Op(fragment, tag, 0, false));
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ops.add(new Op(fragment, tag, containerViewId, false));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        ops.add(new Op(fragment, tag, containerViewId, true));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        backStackName = name;
        addToBackStack = true;
        return this;
    }

    public int commit() {
        fragmentManager.enqueue(this);
        return 0;
    }

    public void commitNow() {
        fragmentManager.enqueue(this);
        fragmentManager.executePendingTransactions();
    }
}
