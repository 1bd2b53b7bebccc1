/*
 * Binds the profile2 layout and exposes fourteen of its descendants next to the LinearLayout root.
 * Among them are an AvatarView, image and text views, several LinearLayout rows, and a
 * SmartRefreshLayout from the SmartRefresh library. inflate creates the tree and calls bind. bind
 * searches each id in a fixed order and either builds the binding through the private constructor
 * or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import com.chat.base.ui.components.AvatarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ProfileBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AvatarView ivAvatar;

    /**
     * A plain ImageView, unlike ivInfo, which is an AppCompatImageView.
     */
    @NonNull
    public final ImageView ivBadge;

    @NonNull
    public final LinearLayout llBadgeRow;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final AppCompatImageView ivInfo;

    @NonNull
    public final LinearLayout llInfoRow;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final TextView tvBottomLeft;

    /**
     * Bound straight as a LinearLayout from ViewIds.include_btn_more, with no nested binding
     * class.
     */
    @NonNull
    public final LinearLayout includeBtnMore;

    @NonNull
    public final TextView tvName;

    /**
     * Also bound as a plain LinearLayout, from ViewIds.include_btn_bottom.
     */
    @NonNull
    public final LinearLayout includeBtnBottom;

    /**
     * A SmartRefreshLayout found under ViewIds.refresh_layout.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final LinearLayout llTitleInfo;

    @NonNull
    public final TextView tvTitleInfo;

    /**
     * Parameters follow bind's lookup order. Many share a type (five TextViews, five
     * LinearLayouts), so a reordered call compiles but assigns views to the wrong fields.
     */
    private ProfileBinding2(@NonNull LinearLayout rootView, @NonNull AvatarView ivAvatar,
            @NonNull ImageView ivBadge, @NonNull LinearLayout llBadgeRow, @NonNull TextView tvTitle,
            @NonNull AppCompatImageView ivInfo, @NonNull LinearLayout llInfoRow,
            @NonNull TextView tvType, @NonNull TextView tvBottomLeft,
            @NonNull LinearLayout includeBtnMore, @NonNull TextView tvName,
            @NonNull LinearLayout includeBtnBottom, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull LinearLayout llTitleInfo, @NonNull TextView tvTitleInfo) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivBadge = ivBadge;
        this.llBadgeRow = llBadgeRow;
        this.tvTitle = tvTitle;
        this.ivInfo = ivInfo;
        this.llInfoRow = llInfoRow;
        this.tvType = tvType;
        this.tvBottomLeft = tvBottomLeft;
        this.includeBtnMore = includeBtnMore;
        this.tvName = tvName;
        this.includeBtnBottom = includeBtnBottom;
        this.refreshLayout = refreshLayout;
        this.llTitleInfo = llTitleInfo;
        this.tvTitleInfo = tvTitleInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root rather than the parent, so bind gets
        // the view it expects. attachToParent true requires a non-null parent for addView.
        View root = inflater.inflate(LayoutIds.profile2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileBinding2 bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a break from any step leaves id naming the
        // missing view. Once one is missing, no later id is searched.
        missingId: {
            id = ViewIds.iv_avatar;
            // findChildViewById searches the root's descendants. The result is cast to AvatarView,
            // so another view class under iv_avatar throws ClassCastException.
            AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = ViewIds.iv_badge;
            ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
            if (ivBadge == null) {
                break missingId;
            }

            id = ViewIds.ll_badge_row;
            LinearLayout llBadgeRow = ViewBindings.findChildViewById(rootView, id);
            if (llBadgeRow == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = ViewIds.iv_info;
            AppCompatImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfo == null) {
                break missingId;
            }

            id = ViewIds.ll_info_row;
            LinearLayout llInfoRow = ViewBindings.findChildViewById(rootView, id);
            if (llInfoRow == null) {
                break missingId;
            }

            id = ViewIds.tv_type;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            id = ViewIds.tv_bottom_left;
            TextView tvBottomLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomLeft == null) {
                break missingId;
            }

            id = ViewIds.include_btn_more;
            // Even if this id marks an include in the layout, only its root is looked up and it
            // must be a LinearLayout.
            LinearLayout includeBtnMore = ViewBindings.findChildViewById(rootView, id);
            if (includeBtnMore == null) {
                break missingId;
            }

            id = ViewIds.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = ViewIds.include_btn_bottom;
            LinearLayout includeBtnBottom = ViewBindings.findChildViewById(rootView, id);
            if (includeBtnBottom == null) {
                break missingId;
            }

            id = ViewIds.refresh_layout;
            // The refresh container is looked up like any other descendant. The views inside it
            // are found by the same search from rootView.
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.ll_title_info;
            LinearLayout llTitleInfo = ViewBindings.findChildViewById(rootView, id);
            if (llTitleInfo == null) {
                break missingId;
            }

            id = ViewIds.tv_title_info;
            TextView tvTitleInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleInfo == null) {
                break missingId;
            }

            // rootView must be a LinearLayout for this cast to succeed.
            return new ProfileBinding2((LinearLayout) rootView, ivAvatar, ivBadge, llBadgeRow, tvTitle, ivInfo, llInfoRow, tvType, tvBottomLeft, includeBtnMore, tvName, includeBtnBottom, refreshLayout, llTitleInfo, tvTitleInfo);
        }
        // The message is the decoded prefix joined with the resource name of the id that failed.
        // For example, if everything up to tv_name is found but include_btn_bottom is not, the
        // name of include_btn_bottom is used.
        throw new NullPointerException(StringDecoder._se_v1("").intern().concat(rootView.getResources().getResourceName(id)));
    }
}
