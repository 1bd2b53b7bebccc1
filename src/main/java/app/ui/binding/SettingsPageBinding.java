/*
 * Binds the settings page layout to twenty typed child views: fourteen LinearLayout items, the
 * value texts for language, font and cache, an avatar image, a SmartRefreshLayout and a version
 * text. inflateWithParent inflates StringIds.settingsPage, optionally adds it to a parent and
 * passes the root to bind. bind checks the children one by one in a fixed order. It builds the
 * binding only when every one is present, and otherwise throws with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import apkmanager.stringen.v1.H264ec052;

import app.res.ids2.StringIds;
import app.res.ids2.ViewIds;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 设置页面视图绑定类
 */
public final class SettingsPageBinding implements ViewBinding {
    // 根布局
    private final LinearLayout root;
    /**
     * Each field is public final and is set once by the private constructor in parameter order.
     * Adding a view means extending the field list, the constructor, the lookup chain in bind and
     * the constructor call there together.
     */
    public final LinearLayout itemAccount;
    public final LinearLayout itemPrivacy;
    public final LinearLayout itemNotice;
    public final LinearLayout itemLanguage;
    /**
     * valueLanguage, valueFont and valueCache are each looked up right after their matching
     * LinearLayout item. A layout missing both an item and its value therefore reports the item's
     * id.
     */
    public final TextView valueLanguage;
    public final LinearLayout itemTheme;
    public final LinearLayout itemFont;
    public final TextView valueFont;
    public final LinearLayout itemCache;
    public final TextView valueCache;
    public final LinearLayout itemAbout;
    public final LinearLayout itemHelp;
    public final LinearLayout itemFeedback;
    public final LinearLayout itemLogout;
    /**
     * If the view under ViewIds.avatarImage is not an AppCompatImageView, the cast in bind throws
     * ClassCastException.
     */
    public final AppCompatImageView avatarImage;
    // 刷新布局
    public final SmartRefreshLayout refreshLayout;
    public final LinearLayout itemProfile;
    public final LinearLayout itemWallet;
    public final LinearLayout itemSecurity;
    /**
     * versionText is the last lookup in bind, so it is searched only after the other nineteen
     * children have been found.
     */
    public final TextView versionText;

    /**
     * Twenty-one values of only four types are passed positionally. Swapping two LinearLayout
     * parameters here or in bind would still compile but store views in the wrong fields.
     */
    private SettingsPageBinding(LinearLayout root, LinearLayout itemAccount, LinearLayout itemPrivacy, LinearLayout itemNotice, LinearLayout itemLanguage, TextView valueLanguage,
                                LinearLayout itemTheme, LinearLayout itemFont, TextView valueFont, LinearLayout itemCache,
                                TextView valueCache, LinearLayout itemAbout, LinearLayout itemHelp, LinearLayout itemFeedback, LinearLayout itemLogout,
                                AppCompatImageView avatarImage, SmartRefreshLayout refreshLayout, LinearLayout itemProfile, LinearLayout itemWallet,
                                LinearLayout itemSecurity, TextView versionText) {
        // 构造方法，初始化所有视图引用
        this.root = root;
        this.itemAccount = itemAccount;
        this.itemPrivacy = itemPrivacy;
        this.itemNotice = itemNotice;
        this.itemLanguage = itemLanguage;
        this.valueLanguage = valueLanguage;
        this.itemTheme = itemTheme;
        this.itemFont = itemFont;
        this.valueFont = valueFont;
        this.itemCache = itemCache;
        this.valueCache = valueCache;
        this.itemAbout = itemAbout;
        this.itemHelp = itemHelp;
        this.itemFeedback = itemFeedback;
        this.itemLogout = itemLogout;
        this.avatarImage = avatarImage;
        this.refreshLayout = refreshLayout;
        this.itemProfile = itemProfile;
        this.itemWallet = itemWallet;
        this.itemSecurity = itemSecurity;
        this.versionText = versionText;
    }

    /**
     * The argument must be the page root and a LinearLayout. Lookups run from itemAccount through
     * versionText in the same order as the constructor parameters.
     */
    public static SettingsPageBinding bind(View view) {
        // 依次查找所需的子视图
        int viewIdx = ViewIds.itemAccount;
        // findChildViewById returns null when no view under the root has the id. A view with the
        // id but of another class throws ClassCastException at the cast before the null check
        // runs.
        LinearLayout itemAccount = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
        if (itemAccount != null) {
            viewIdx = ViewIds.itemPrivacy;
            LinearLayout itemPrivacy = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
            if (itemPrivacy != null) {
                viewIdx = ViewIds.itemNotice;
                LinearLayout itemNotice = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
                if (itemNotice != null) {
                    viewIdx = ViewIds.itemLanguage;
                    LinearLayout itemLanguage = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
                    if (itemLanguage != null) {
                        viewIdx = ViewIds.valueLanguage;
                        TextView valueLanguage = (TextView) ViewBindings.findChildViewById(view, viewIdx);
                        if (valueLanguage != null) {
                            viewIdx = ViewIds.itemTheme;
                            LinearLayout itemTheme = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
                            if (itemTheme != null) {
                                viewIdx = ViewIds.itemFont;
                                LinearLayout itemFont = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
                                if (itemFont != null) {
                                    viewIdx = ViewIds.valueFont;
                                    TextView valueFont = (TextView) ViewBindings.findChildViewById(view, viewIdx);
                                    if (valueFont != null) {
                                        viewIdx = ViewIds.itemCache;
                                        LinearLayout itemCache = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
                                        if (itemCache != null) {
                                            viewIdx = ViewIds.valueCache;
                                            TextView valueCache = (TextView) ViewBindings.findChildViewById(view, viewIdx);
                                            if (valueCache != null) {
                                                viewIdx = ViewIds.itemAbout;
                                                LinearLayout itemAbout = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
                                                if (itemAbout != null) {
                                                    viewIdx = ViewIds.itemHelp;
                                                    LinearLayout itemHelp = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
                                                    if (itemHelp != null) {
                                                        viewIdx = ViewIds.itemFeedback;
                                                        LinearLayout itemFeedback = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
                                                        if (itemFeedback != null) {
                                                            viewIdx = ViewIds.itemLogout;
                                                            LinearLayout itemLogout = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
                                                            if (itemLogout != null) {
                                                                viewIdx = ViewIds.avatarImage;
                                                                AppCompatImageView avatarImage = (AppCompatImageView) ViewBindings.findChildViewById(view, viewIdx);
                                                                if (avatarImage != null) {
                                                                    viewIdx = ViewIds.refreshLayout;
                                                                    // The refresh layout is searched for below the root
                                                                    // like the other children; the root itself is the
                                                                    // LinearLayout handed to the constructor.
                                                                    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, viewIdx);
                                                                    if (refreshLayout != null) {
                                                                        viewIdx = ViewIds.itemProfile;
                                                                        LinearLayout itemProfile = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
                                                                        if (itemProfile != null) {
                                                                            viewIdx = ViewIds.itemWallet;
                                                                            LinearLayout itemWallet = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
                                                                            if (itemWallet != null) {
                                                                                viewIdx = ViewIds.itemSecurity;
                                                                                LinearLayout itemSecurity = (LinearLayout) ViewBindings.findChildViewById(view, viewIdx);
                                                                                if (itemSecurity != null) {
                                                                                    viewIdx = ViewIds.versionText;
                                                                                    TextView versionText = (TextView) ViewBindings.findChildViewById(view, viewIdx);
                                                                                    if (versionText != null) {
                                                                                        // 创建并返回绑定对象
                                                                                        return new SettingsPageBinding(
                                                                                                (LinearLayout) view, itemAccount, itemPrivacy, itemNotice, itemLanguage, valueLanguage, itemTheme, itemFont, valueFont, itemCache, valueCache, itemAbout, itemHelp, itemFeedback, itemLogout, avatarImage, refreshLayout, itemProfile, itemWallet, itemSecurity, versionText);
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
        // 缺少所需子视图时，抛出异常
        String missingId = view.getResources().getResourceName(viewIdx);
        // The message is the interned H264ec052._se_v1 result with that name appended.
        // NullPointerException is the type a caller must catch to handle a layout that lacks a
        // child.
        throw new NullPointerException(H264ec052._se_v1("").intern().concat(missingId));
    }

    public static SettingsPageBinding inflate(LayoutInflater inflater) {
        // 使用指定的inflater，解析布局文件
        return inflateWithParent(inflater, null, false);
    }

    public static SettingsPageBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // 使用指定的inflater解析布局文件，attachToParent为true时附加到父视图
        View view = inflater.inflate(StringIds.settingsPage, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; inflate passes null with false
            // and so skips this.
            parent.addView(view);
        }
        // bind runs after any attach, so a failed lookup throws with the root already added to
        // parent.
        return bind(view);
    }

    /**
     * getRoot returns the LinearLayout that bind received, the same object that was inflated or
     * attached.
     */
    @Override
    public LinearLayout getRoot() {
        // 返回根布局
        return root;
    }
}
