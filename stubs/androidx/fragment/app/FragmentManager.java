// Stand-in for androidx.fragment (not served as a jar here): keeps an activity's fragments and moves them along its lifecycle.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The fragments of one {@link FragmentActivity}. Transactions change them: committed ones run on the main thread
 * soon after (commitNow at once); each added fragment is brought up to the activity's state, its view put into
 * its container.
 */
public class FragmentManager {
    private final FragmentActivity host;
    private final List<Fragment> added = new ArrayList<>();
    private final List<FragmentTransaction> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable runPending = this::executePendingTransactions;
    private int hostState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Runs the committed transactions that have not run yet; true if there were any. */
    public boolean executePendingTransactions() {
        boolean any = false;
        while (!pending.isEmpty()) {
            pending.remove(0).apply();
            any = true;
        }
        return any;
    }

    /** The fragment last added into the container with this id. */
    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).containerId == id) return added.get(i);
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = added.size() - 1; i >= 0; i--) {
            if (tag.equals(added.get(i).tag)) return added.get(i);
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(new ArrayList<>(added));
    }

    void enqueue(FragmentTransaction transaction) {
        pending.add(transaction);
        handler.removeCallbacks(runPending);
        handler.post(runPending);
    }

    List<Fragment> fragmentsIn(int containerId) {
        List<Fragment> result = new ArrayList<>();
        for (Fragment f : added) if (f.containerId == containerId) result.add(f);
        return result;
    }

    void add(Fragment fragment, int containerId, String tag) {
        if (fragment.added) throw new IllegalStateException("Fragment already added: " + fragment);
        fragment.manager = this;
        fragment.containerId = containerId;
        fragment.tag = tag;
        fragment.added = true;
        added.add(fragment);
        moveToState(fragment, hostState);
    }

    void remove(Fragment fragment) {
        if (!added.remove(fragment)) return;
        moveToState(fragment, Fragment.INITIALIZING);
        fragment.added = false;
        fragment.manager = null;
    }

    void setHidden(Fragment fragment, boolean hidden) {
        if (fragment.hidden == hidden) return;
        fragment.hidden = hidden;
        if (fragment.view != null) fragment.view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        fragment.onHiddenChanged(hidden);
    }

    /** Called by the host activity as its lifecycle moves. */
    void dispatchState(int state) {
        hostState = state;
        if (state > Fragment.INITIALIZING) executePendingTransactions();
        for (Fragment f : new ArrayList<>(added)) moveToState(f, state);
        if (state == Fragment.INITIALIZING) {
            pending.clear();
            handler.removeCallbacks(runPending);
            for (Fragment f : added) {
                f.added = false;
                f.manager = null;
            }
            added.clear();
        }
    }

    private void moveToState(Fragment f, int target) {
        if (f.state < target) {
            if (f.state == Fragment.INITIALIZING) {
                f.host = host;
                f.onAttach(host);
                f.onCreate(null);
                f.state = Fragment.CREATED;
                createView(f);
            }
            if (target >= Fragment.STARTED && f.state < Fragment.STARTED) {
                f.state = Fragment.STARTED;
                f.onStart();
            }
            if (target >= Fragment.RESUMED && f.state < Fragment.RESUMED) {
                f.state = Fragment.RESUMED;
                f.onResume();
            }
        } else {
            if (f.state == Fragment.RESUMED && target < Fragment.RESUMED) {
                f.state = Fragment.STARTED;
                f.onPause();
            }
            if (f.state == Fragment.STARTED && target < Fragment.STARTED) {
                f.state = Fragment.CREATED;
                f.onStop();
            }
            if (f.state == Fragment.CREATED && target < Fragment.CREATED) {
                if (f.view != null) {
                    f.onDestroyView();
                    ViewParent parent = f.view.getParent();
                    if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(f.view);
                    f.view = null;
                }
                f.onDestroy();
                f.onDetach();
                f.host = null;
                f.state = Fragment.INITIALIZING;
            }
        }
    }

    private void createView(Fragment f) {
        ViewGroup container = null;
        if (f.containerId != 0) {
            container = findContainer(f.containerId);
            if (container == null) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.containerId)
                        + " for fragment " + f);
            }
        }
        LayoutInflater inflater = host.getLayoutInflater();
        View view = f.onCreateView(inflater, container, null);
        if (view != null) {
            f.view = view;
            if (container != null) container.addView(view);
            if (f.hidden) view.setVisibility(View.GONE);
            f.onViewCreated(view, null);
        }
    }

    /** The container in the activity's views, or else in the views of the fragments already shown. */
    private ViewGroup findContainer(int id) {
        View found = host.findViewById(id);
        for (int i = 0; found == null && i < added.size(); i++) {
            View root = added.get(i).view;
            if (root != null) found = root.findViewById(id);
        }
        return found instanceof ViewGroup ? (ViewGroup) found : null;
    }
}
