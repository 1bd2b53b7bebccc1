/*
 * Binds the list_refresh layout. The layout has back, more and avatar/status icons, an action
 * button, header, footer and input rows, a RecyclerView, a SmartRefreshLayout and a TextSwitcher
 * title. The inflate methods inflate LayoutIds.list_refresh and hand the root to bind. bind
 * performs eleven nested lookups and returns the holder only when every view is found. Otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import com.google.android.material.button.MaterialButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListRefreshBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppCompatImageView backIcon;

    public final AppCompatImageView moreIcon;

    public final MaterialButton actionButton;

    public final LinearLayout headerLayout;

    /**
     * Found through the recycler_view id, which is also used by the chat input and detail
     * bindings.
     */
    public final RecyclerView messageList;

    public final SmartRefreshLayout refreshLayout;

    public final AppCompatImageView avatarIcon;

    public final AppCompatImageView statusIcon;

    public final LinearLayout footerLayout;

    public final LinearLayout inputLayout;

    /**
     * Looked up last; a layout that has every other view but no title_switcher still fails.
     */
    public final TextSwitcher titleSwitcher;

    private ListRefreshBinding(LinearLayout rootView, AppCompatImageView backIcon,
            AppCompatImageView moreIcon, MaterialButton actionButton, LinearLayout headerLayout,
            RecyclerView messageList, SmartRefreshLayout refreshLayout,
            AppCompatImageView avatarIcon, AppCompatImageView statusIcon, LinearLayout footerLayout,
            LinearLayout inputLayout, TextSwitcher titleSwitcher) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.moreIcon = moreIcon;
        this.actionButton = actionButton;
        this.headerLayout = headerLayout;
        this.messageList = messageList;
        this.refreshLayout = refreshLayout;
        this.avatarIcon = avatarIcon;
        this.statusIcon = statusIcon;
        this.footerLayout = footerLayout;
        this.inputLayout = inputLayout;
        this.titleSwitcher = titleSwitcher;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * id tracks the latest lookup. If back_icon, more_icon and action_button are present but
     * header_layout is not, control reaches the throw with id set to header_layout.
     */
    public static ListRefreshBinding bind(View rootView) {
				int id = ViewIds.back_icon;
        AppCompatImageView backIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (backIcon != null) {
        	id = ViewIds.more_icon;
            AppCompatImageView moreIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (moreIcon != null) {
            	id = ViewIds.action_button;
                MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (actionButton != null) {
                	id = ViewIds.header_layout;
                    LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (headerLayout != null) {
                    	id = ViewIds.recycler_view;
                        RecyclerView messageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (messageList != null) {
                        	id = ViewIds.refresh_layout;
                            // Checked separately from the list: a layout with recycler_view but no
                            // refresh_layout throws, naming refresh_layout.
                            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                            if (refreshLayout != null) {
                            	id = ViewIds.avatar_icon;
                                AppCompatImageView avatarIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                if (avatarIcon != null) {
                                	id = ViewIds.status_icon;
                                    AppCompatImageView statusIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (statusIcon != null) {
                                    	id = ViewIds.footer_layout;
                                        LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (footerLayout != null) {
                                        	id = ViewIds.input_layout;
                                            LinearLayout inputLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (inputLayout != null) {
                                            	id = ViewIds.title_switcher;
                                                TextSwitcher titleSwitcher = (TextSwitcher) ViewBindings.findChildViewById(rootView, id);
                                                if (titleSwitcher != null) {

                                                    // The root is cast to LinearLayout only after all
                                                    // eleven lookups succeed.
                                                    return new ListRefreshBinding((LinearLayout) rootView, backIcon,
                                                        moreIcon, actionButton, headerLayout, messageList,
                                                        refreshLayout, avatarIcon, statusIcon, footerLayout, inputLayout,
                                                        titleSwitcher);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message ends with the resource name of the missing id.
        throw new NullPointerException(StringDecoder._se_v1("")
                        .intern().concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * No parent and no attaching, so the caller adds the returned root to a hierarchy.
     */
    public static ListRefreshBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static ListRefreshBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
				int id = LayoutIds.list_refresh;
        // attachToRoot is false so that bind always receives the inflated root; the parent, if
        // given, only supplies layout params.
        View root = inflater.inflate(id, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
