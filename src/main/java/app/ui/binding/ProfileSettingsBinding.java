/*
 * Binds a profile and settings screen with a FrameLayout root to thirty typed child views: text
 * views, buttons, an avatar, switches, a refresh layout, an image and many LinearLayout rows.
 * inflate and inflateInto produce the root and pass it to bind. bind looks every child up in one
 * fixed order, with each lookup nested inside the success of the one before, and only then calls
 * the private constructor with all thirty. A shared id variable is reassigned before each lookup,
 * so when one comes back null the code after the nest reports exactly that view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.ui.components.AvatarView;
import com.chat.base.ui.components.SwitchView;
import com.google.android.material.button.MaterialButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

public final class ProfileSettingsBinding implements ViewBinding {
    /**
     * Private and returned by getRoot as a FrameLayout, unlike the LinearLayout roots of the other
     * bindings; bind casts the root it receives to this type.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The first view bind looks for, by ViewIds.profileTitle. If it is missing, no other lookup
     * runs and the message names profileTitle's resource.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Must be a MaterialButton, not just any Button, or the cast in bind throws ClassCastException
     * instead of the named NullPointerException.
     */
    @NonNull
    public final MaterialButton saveButton;

    /**
     * The cast in bind accepts only an AvatarView or a subclass of it at ViewIds.avatarView.
     */
    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final TextView nicknameText;

    /**
     * One of two SwitchView fields in this binding, each found under its own id; this one uses
     * ViewIds.muteSwitch and is the sixth lookup.
     */
    @NonNull
    public final SwitchView muteSwitch;

    @NonNull
    public final TextView summaryText;

    /**
     * The first of thirteen LinearLayout fields. Every one of them is cast to LinearLayout in
     * bind, so changing any of those rows to another layout type in XML breaks creation of the
     * whole binding.
     */
    @NonNull
    public final LinearLayout accountLayout;

    @NonNull
    public final LinearLayout phoneLayout;

    @NonNull
    public final LinearLayout emailLayout;

    @NonNull
    public final LinearLayout passwordLayout;

    @NonNull
    public final LinearLayout nicknameLayout;

    @NonNull
    public final LinearLayout genderLayout;

    /**
     * A TextView rather than a row layout, found by ViewIds.birthdayText between genderLayout and
     * regionLayout in lookup order.
     */
    @NonNull
    public final TextView birthdayText;

    @NonNull
    public final LinearLayout regionLayout;

    /**
     * A TextView looked up right after regionLayout and found under its own id,
     * ViewIds.regionText, so the region row and its text are bound as two separate fields.
     */
    @NonNull
    public final TextView regionText;

    @NonNull
    public final LinearLayout privacyLayout;

    @NonNull
    public final LinearLayout notifyLayout;

    /**
     * Looked up by ViewIds.profileVibrateSwitch, not ViewIds.vibrateSwitch, which
     * SwitchSettingsBinding uses for its own vibrate switch.
     */
    @NonNull
    public final SwitchView vibrateSwitch;

    /**
     * Looked up by ViewIds.mainText, the id ItemViewBinding uses for its title text, so the field
     * name and the id differ here.
     */
    @NonNull
    public final TextView soundText;

    @NonNull
    public final LinearLayout cacheLayout;

    @NonNull
    public final TextView cacheText;

    @NonNull
    public final LinearLayout aboutLayout;

    @NonNull
    public final LinearLayout helpLayout;

    /**
     * Found by ViewIds.refreshLayout, the same id used in RefreshListBinding and
     * SwitchSettingsBinding; bind only checks that it exists and is a SmartRefreshLayout.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final LinearLayout logoutLayout;

    /**
     * Found by ViewIds.profileVersionText, an id separate from the ViewIds.versionText used by
     * SwitchSettingsBinding.
     */
    @NonNull
    public final TextView versionText;

    /**
     * Like saveButton, it must be a MaterialButton for the cast in bind to succeed.
     */
    @NonNull
    public final MaterialButton logoutButton;

    /**
     * The cast requires an AppCompatImageView or a subclass, so a plain ImageView at
     * ViewIds.backIcon throws ClassCastException.
     */
    @NonNull
    public final AppCompatImageView backIcon;

    /**
     * The last view in lookup order, checked only after the other twenty-nine were all found.
     */
    @NonNull
    public final TextView hintText;

    /**
     * Private, so every instance comes from bind and has passed all thirty null checks; the
     * parameters follow the same order as the lookups.
     */
    private ProfileSettingsBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
                                   @NonNull TextView subtitleText, @NonNull MaterialButton saveButton,
                                   @NonNull AvatarView avatarView, @NonNull TextView nicknameText,
                                   @NonNull SwitchView muteSwitch, @NonNull TextView summaryText,
                                   @NonNull LinearLayout accountLayout, @NonNull LinearLayout phoneLayout,
                                   @NonNull LinearLayout emailLayout, @NonNull LinearLayout passwordLayout,
                                   @NonNull LinearLayout nicknameLayout, @NonNull LinearLayout genderLayout,
                                   @NonNull TextView birthdayText, @NonNull LinearLayout regionLayout,
                                   @NonNull TextView regionText, @NonNull LinearLayout privacyLayout,
                                   @NonNull LinearLayout notifyLayout, @NonNull SwitchView vibrateSwitch,
                                   @NonNull TextView soundText, @NonNull LinearLayout cacheLayout,
                                   @NonNull TextView cacheText, @NonNull LinearLayout aboutLayout,
                                   @NonNull LinearLayout helpLayout, @NonNull SmartRefreshLayout refreshLayout,
                                   @NonNull LinearLayout logoutLayout, @NonNull TextView versionText,
                                   @NonNull MaterialButton logoutButton, @NonNull AppCompatImageView backIcon,
                                   @NonNull TextView hintText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.saveButton = saveButton;
        this.avatarView = avatarView;
        this.nicknameText = nicknameText;
        this.muteSwitch = muteSwitch;
        this.summaryText = summaryText;
        this.accountLayout = accountLayout;
        this.phoneLayout = phoneLayout;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.nicknameLayout = nicknameLayout;
        this.genderLayout = genderLayout;
        this.birthdayText = birthdayText;
        this.regionLayout = regionLayout;
        this.regionText = regionText;
        this.privacyLayout = privacyLayout;
        this.notifyLayout = notifyLayout;
        this.vibrateSwitch = vibrateSwitch;
        this.soundText = soundText;
        this.cacheLayout = cacheLayout;
        this.cacheText = cacheText;
        this.aboutLayout = aboutLayout;
        this.helpLayout = helpLayout;
        this.refreshLayout = refreshLayout;
        this.logoutLayout = logoutLayout;
        this.versionText = versionText;
        this.logoutButton = logoutButton;
        this.backIcon = backIcon;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the root that was passed to bind, typed as FrameLayout to match the cast made
        // there.
        return rootView;
    }

    @NonNull
    public static ProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the returned root has no layout params
        // derived from a parent.
        return inflateInto(inflater, null, false);
    }

    @NonNull
    public static ProfileSettingsBinding inflateInto(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflating against parent without attaching keeps the return value the FrameLayout root
        // itself, which bind needs for its cast; the optional addView then appends it as the
        // parent's last child.
        View root = inflater.inflate(LayoutIds.profileSettings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns only when all thirty lookups succeed, and otherwise throws a NullPointerException
     * naming the first absent view. The root must be a ViewGroup for any child to be found, and a
     * FrameLayout for the final cast.
     */
    @NonNull
    public static ProfileSettingsBinding bind(@NonNull View rootView) {
        int id = ViewIds.profileTitle;
        // findChildViewById walks the root's children and searches each subtree, so a view whose
        // id matches only the root itself is not found.
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ViewIds.profileSubtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                // Third lookup; reaching it means titleText and subtitleText were both found.
                id = ViewIds.saveButton;
                MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (saveButton != null) {
                    id = ViewIds.avatarView;
                    // Each cast runs on the lookup result before its null check. A null casts
                    // without error, but a found view of the wrong type throws ClassCastException
                    // here rather than the named NullPointerException.
                    AvatarView avatarView = (AvatarView) ViewBindings.findChildViewById(rootView, id);
                    if (avatarView != null) {
                        id = ViewIds.nicknameText;
                        TextView nicknameText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (nicknameText != null) {
                            id = ViewIds.muteSwitch;
                            // If muteSwitch is absent, id stays ViewIds.muteSwitch and the
                            // twenty-four lookups after it are skipped.
                            SwitchView muteSwitch = (SwitchView) ViewBindings.findChildViewById(rootView, id);
                            if (muteSwitch != null) {
                                id = ViewIds.summaryText;
                                TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (summaryText != null) {
                                    id = ViewIds.accountLayout;
                                    // From here the chain enters a long run of LinearLayout rows,
                                    // and each one must really be a LinearLayout for its cast to
                                    // pass.
                                    LinearLayout accountLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (accountLayout != null) {
                                        id = ViewIds.phoneLayout;
                                        LinearLayout phoneLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (phoneLayout != null) {
                                            id = ViewIds.emailLayout;
                                            LinearLayout emailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (emailLayout != null) {
                                                id = ViewIds.passwordLayout;
                                                LinearLayout passwordLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (passwordLayout != null) {
                                                    id = ViewIds.nicknameLayout;
                                                    // Found under ViewIds.nicknameLayout, which is a
                                                    // different id from the ViewIds.nicknameText used
                                                    // earlier, so the nickname text and its row are
                                                    // bound as separate views.
                                                    LinearLayout nicknameLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (nicknameLayout != null) {
                                                        id = ViewIds.genderLayout;
                                                        LinearLayout genderLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (genderLayout != null) {
                                                            id = ViewIds.birthdayText;
                                                            // The fourteenth lookup; a missing birthday text
                                                            // leaves id at ViewIds.birthdayText and the message
                                                            // names that resource.
                                                            TextView birthdayText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (birthdayText != null) {
                                                                id = ViewIds.regionLayout;
                                                                LinearLayout regionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (regionLayout != null) {
                                                                    id = ViewIds.regionText;
                                                                    TextView regionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (regionText != null) {
                                                                        id = ViewIds.privacyLayout;
                                                                        // Seventeenth lookup. All sixteen views before it
                                                                        // are already held in locals, but none is stored in
                                                                        // a field unless the whole chain succeeds.
                                                                        LinearLayout privacyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (privacyLayout != null) {
                                                                            id = ViewIds.notifyLayout;
                                                                            LinearLayout notifyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (notifyLayout != null) {
                                                                                id = ViewIds.profileVibrateSwitch;
                                                                                // The second SwitchView, found under
                                                                                // ViewIds.profileVibrateSwitch; it has to be a
                                                                                // SwitchView just like muteSwitch.
                                                                                SwitchView vibrateSwitch = (SwitchView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (vibrateSwitch != null) {
                                                                                    id = ViewIds.mainText;
                                                                                    // If the layout holds more than one view with
                                                                                    // ViewIds.mainText, the first one found in child
                                                                                    // order is taken as soundText.
                                                                                    TextView soundText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (soundText != null) {
                                                                                        id = ViewIds.cacheLayout;
                                                                                        LinearLayout cacheLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (cacheLayout != null) {
                                                                                            id = ViewIds.cacheText;
                                                                                            // Twenty-second lookup; cacheText is a TextView
                                                                                            // found separately from its row, cacheLayout.
                                                                                            TextView cacheText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (cacheText != null) {
                                                                                                id = ViewIds.aboutLayout;
                                                                                                LinearLayout aboutLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (aboutLayout != null) {
                                                                                                // The indentation stops deepening from here, but
                                                                                                // each following if still sits inside the one
                                                                                                // before, as the stacked closing braces below show.
                                                                                                id = ViewIds.helpLayout;
                                                                                                LinearLayout helpLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (helpLayout != null) {
                                                                                                id = ViewIds.refreshLayout;
                                                                                                // The SmartRefreshLayout is the twenty-fifth lookup
                                                                                                // and must be that class or a subclass.
                                                                                                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (refreshLayout != null) {
                                                                                                id = ViewIds.logoutLayout;
                                                                                                LinearLayout logoutLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (logoutLayout != null) {
                                                                                                id = ViewIds.profileVersionText;
                                                                                                TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (versionText != null) {
                                                                                                id = ViewIds.logoutButton;
                                                                                                // The second MaterialButton lookup; a plain Button
                                                                                                // under ViewIds.logoutButton would fail its cast.
                                                                                                MaterialButton logoutButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (logoutButton != null) {
                                                                                                id = ViewIds.backIcon;
                                                                                                AppCompatImageView backIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (backIcon != null) {
                                                                                                id = ViewIds.hintText;
                                                                                                // The last lookup; only when it succeeds does
                                                                                                // control reach the constructor call.
                                                                                                TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (hintText != null) {
                                                                                                    // All thirty views are non-null here. The cast of
                                                                                                    // rootView to FrameLayout is the only check left,
                                                                                                    // and it throws if the layout root has another type.
                                                                                                    return new ProfileSettingsBinding((FrameLayout) rootView, titleText,
                                                                                                            subtitleText, saveButton, avatarView, nicknameText,
                                                                                                            muteSwitch, summaryText, accountLayout, phoneLayout,
                                                                                                            emailLayout, passwordLayout, nicknameLayout, genderLayout,
                                                                                                            birthdayText, regionLayout, regionText, privacyLayout,
                                                                                                            notifyLayout, vibrateSwitch, soundText, cacheLayout,
                                                                                                            cacheText, aboutLayout, helpLayout, refreshLayout,
                                                                                                            logoutLayout, versionText, logoutButton, backIcon,
                                                                                                            hintText);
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
        // For example, if every view through cacheText exists but aboutLayout does not, id was
        // last set to ViewIds.aboutLayout, the seven later lookups never ran, and the message ends
        // with aboutLayout's resource name.
        throw new NullPointerException(StringDecoder.decode("").intern().concat(resourceName));
    }
}
