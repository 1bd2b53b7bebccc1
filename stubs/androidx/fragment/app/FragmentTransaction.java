// Stand-in for androidx.fragment (not served as a jar here): a set of fragment changes that run together.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/** Adds, replaces, removes, shows or hides fragments; commit runs the changes on the main thread, commitNow at once. */
public class FragmentTransaction {
    private static final int ADD = 1;
    private static final int REPLACE = 2;
    private static final int REMOVE = 3;
    private static final int SHOW = 4;
    private static final int HIDE = 5;

    private final FragmentManager manager;
    private final List<Object[]> ops = new ArrayList<>();
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    private FragmentTransaction op(int kind, int containerId, Fragment fragment, String tag) {
        if (fragment == null) throw new NullPointerException("fragment");
        ops.add(new Object[] {kind, containerId, fragment, tag});
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return op(ADD, 0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(ADD, containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return op(REPLACE, containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return op(REPLACE, containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, 0, fragment, null);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, 0, fragment, null);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, 0, fragment, null);
    }

    private void markCommitted() {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
    }

    public int commit() {
        markCommitted();
        manager.enqueue(this);
        return -1; // no back stack entry
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNow() {
        markCommitted();
        apply();
    }

    public void commitNowAllowingStateLoss() {
        commitNow();
    }

    void apply() {
        for (Object[] op : ops) {
            int kind = (Integer) op[0];
            int containerId = (Integer) op[1];
            Fragment fragment = (Fragment) op[2];
            String tag = (String) op[3];
            switch (kind) {
                case REPLACE:
                    for (Fragment old : manager.fragmentsIn(containerId)) {
                        if (old != fragment) manager.remove(old);
                    }
                    if (!fragment.added) manager.add(fragment, containerId, tag);
                    break;
                case ADD:
                    manager.add(fragment, containerId, tag);
                    break;
                case REMOVE:
                    manager.remove(fragment);
                    break;
                case SHOW:
                    manager.setHidden(fragment, false);
                    break;
                case HIDE:
                    manager.setHidden(fragment, true);
                    break;
                default:
                    break;
            }
        }
    }
}
