/*
 * Describes one page: its fragment, title, position, visibility and context, plus a listener whose
 * interface declares no methods.
 */
package app.chat.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class FragmentPage {
    public Context context;
    /**
     * Stored as given; nothing here checks it against other pages or keeps it in range.
     */
    public int position;
    public Fragment fragment;
    public String title;
    public boolean visible;
    public PageListener listener;


    public FragmentPage(
            Context context,
            boolean visible,
            String title,
            Fragment fragment,
            int position,
            PageListener listener) {

        this.context = context;
        this.fragment = fragment;
        this.title = title;
        this.position = position;
        this.visible = visible;
        this.listener = listener;


    }

    public interface PageListener {

    }
}
