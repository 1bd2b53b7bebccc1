/*
 * Binds a settings layout with a LinearLayout root to nine children: four SwitchView toggles,
 * three LinearLayout rows, a SmartRefreshLayout and a version TextView. inflate and inflateInto
 * produce the root and pass it to bind. bind looks the children up in a fixed nested order and
 * constructs the binding only after all nine are found. One id variable follows the lookups, so a
 * failure reports the first view that was absent, and later views are never looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.ui.components.SwitchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

public final class SwitchSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The first lookup; a root without ViewIds.groupLayout fails before any switch is checked.
     */
    @NonNull
    public final LinearLayout groupLayout;

    /**
     * One of four SwitchView fields, each found under its own id. Each must be a SwitchView for
     * its cast in bind to succeed.
     */
    @NonNull
    public final SwitchView pushSwitch;

    @NonNull
    public final SwitchView soundSwitch;

    @NonNull
    public final LinearLayout blockLayout;

    @NonNull
    public final LinearLayout clearLayout;

    /**
     * Uses ViewIds.refreshLayout, the same id ProfileSettingsBinding and RefreshListBinding bind
     * their refresh layouts with.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Found by ViewIds.vibrateSwitch, while ProfileSettingsBinding uses
     * ViewIds.profileVibrateSwitch for its own vibrate switch.
     */
    @NonNull
    public final SwitchView vibrateSwitch;

    /**
     * Found by ViewIds.versionText, not the ViewIds.profileVersionText used on the profile screen.
     */
    @NonNull
    public final TextView versionText;

    /**
     * The last view in lookup order, checked only after the other eight were found.
     */
    @NonNull
    public final SwitchView darkModeSwitch;

    /**
     * Private, so each instance comes from bind and holds nine non-null views in the same order
     * they were looked up.
     */
    private SwitchSettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout groupLayout,
                                  @NonNull SwitchView pushSwitch, @NonNull SwitchView soundSwitch,
                                  @NonNull LinearLayout blockLayout, @NonNull LinearLayout clearLayout,
                                  @NonNull SmartRefreshLayout refreshLayout,
                                  @NonNull SwitchView vibrateSwitch, @NonNull TextView versionText,
                                  @NonNull SwitchView darkModeSwitch) {
        this.rootView = rootView;
        this.groupLayout = groupLayout;
        this.pushSwitch = pushSwitch;
        this.soundSwitch = soundSwitch;
        this.blockLayout = blockLayout;
        this.clearLayout = clearLayout;
        this.refreshLayout = refreshLayout;
        this.vibrateSwitch = vibrateSwitch;
        this.versionText = versionText;
        this.darkModeSwitch = darkModeSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root given to bind, already cast to LinearLayout there.
        return rootView;
    }

    @NonNull
    public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so nothing is attached and no parent-derived layout params
        // are set.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static SwitchSettingsBinding inflateInto(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent only informs the layout params because attachToRoot is false, so the inflater
        // returns this layout's root for bind; addView attaches it afterwards when attachToParent
        // is true.
        View root = inflater.inflate(LayoutIds.switchSettings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only when all nine lookups succeed, and otherwise throws a
     * NullPointerException naming the first absent view.
     */
    @NonNull
    public static SwitchSettingsBinding bind(@NonNull View rootView) {
        int id = ViewIds.groupLayout;
        LinearLayout groupLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (groupLayout != null) {
            id = ViewIds.pushSwitch;
            // The first switch lookup. A view under ViewIds.pushSwitch that is not a SwitchView
            // throws ClassCastException here rather than the named exception.
            SwitchView pushSwitch = (SwitchView) ViewBindings.findChildViewById(rootView, id);
            if (pushSwitch != null) {
                id = ViewIds.soundSwitch;
                SwitchView soundSwitch = (SwitchView) ViewBindings.findChildViewById(rootView, id);
                if (soundSwitch != null) {
                    id = ViewIds.blockLayout;
                    // blockLayout and clearLayout must both be LinearLayouts; another container
                    // type under either id breaks its cast.
                    LinearLayout blockLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (blockLayout != null) {
                        id = ViewIds.clearLayout;
                        LinearLayout clearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (clearLayout != null) {
                            id = ViewIds.refreshLayout;
                            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                            if (refreshLayout != null) {
                            // The indentation stops deepening from here, but each following if
                            // still sits inside the one before, as the closing braces below show.
                            id = ViewIds.vibrateSwitch;
                            SwitchView vibrateSwitch = (SwitchView) ViewBindings.findChildViewById(rootView, id);
                            if (vibrateSwitch != null) {
                            id = ViewIds.versionText;
                            // Eighth lookup; if it fails, id is ViewIds.versionText and
                            // darkModeSwitch is never looked up.
                            TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (versionText != null) {
                            id = ViewIds.darkModeSwitch;
                            SwitchView darkModeSwitch = (SwitchView) ViewBindings.findChildViewById(rootView, id);
                            if (darkModeSwitch != null) {
                                // The root cast to LinearLayout is the last check; a root of
                                // another type throws ClassCastException even with all nine
                                // children present.
                                return new SwitchSettingsBinding((LinearLayout) rootView, groupLayout, pushSwitch,
                                        soundSwitch, blockLayout, clearLayout, refreshLayout, vibrateSwitch,
                                        versionText, darkModeSwitch);
                            }
                            }
                            }
                            }
                        }
                    }
                }
            }
        }
        // id now holds the first required view that was not found
        String resourceName = rootView.getResources().getResourceName(id);
        // For example, with all views up to clearLayout present but no refresh layout, id is
        // ViewIds.refreshLayout, and the message ends with that resource name.
        throw new NullPointerException(StringDecoder.decode("").intern().concat(resourceName));
    }
}
