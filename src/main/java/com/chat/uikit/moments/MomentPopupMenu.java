/*
 * Builds and shows a horizontal popup of actions next to an anchor view, entirely in code with no
 * layout file. showPopupMenu assembles a like item and a comment item, then optional delete and
 * forward items with dividers between them. Each item's click dismisses the popup and then calls
 * the matching MenuListener method. The row is wrapped in a focusable PopupWindow placed to the
 * anchor's left, and createDivider and dpToPx supply the dp-based spacing.
 */
package com.chat.uikit.moments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.DrawableIds;
import app.res.ids2.StringIds2;

/**
 * 朋友圈横排点赞 + 评论弹出菜单
 */
public abstract class MomentPopupMenu {

    /**
     * Callbacks run after the popup is already dismissed; onDelete and onForward can only be
     * reached when the matching flag was true.
     */
    public interface MenuListener {
        void onLike();
        void onComment();
        void onDelete();
        void onForward();
    }

    /**
     * 显示弹出菜单
     *
     * @param context    Context
     * @param anchor     气泡按钮（用来计算位置）
     * @param liked      当前是否已点赞
     * @param canForward 是否显示转发项
     * @param canDelete  是否显示删除项
     * @param listener   回调
     */
    public static void showPopupMenu(final Context context, View anchor, boolean liked, boolean canForward, boolean canDelete, final MenuListener listener) {
        // ---- 布局 ----
        LinearLayout menuContainer = new LinearLayout(context);
        menuContainer.setOrientation(LinearLayout.HORIZONTAL);
        menuContainer.setGravity(Gravity.CENTER_VERTICAL);
        menuContainer.setBackgroundResource(DrawableIds.f0);
        int padH = dpToPx(context, 14);
        int padV = dpToPx(context, 10);
        menuContainer.setPadding(padH, padV, padH, padV);

        // 点赞区域
        LinearLayout likeLayout = new LinearLayout(context);
        likeLayout.setOrientation(LinearLayout.HORIZONTAL);
        likeLayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView likeIcon = new TextView(context);
        // Both the icon text and its color switch on liked; when not liked the icon is white like
        // the rest of the row.
        likeIcon.setText(liked ? StringDecoder.decode("").intern() : StringDecoder.decode("").intern());
        likeIcon.setTextColor(liked ? Color.parseColor(StringDecoder.decode("").intern()) : Color.WHITE);
        likeIcon.setTextSize(16);

        TextView likeText = new TextView(context);
        // The label resource also depends on liked, so the item's text follows the current state.
        likeText.setText(liked ? context.getString(StringIds2.K5) : context.getString(StringIds2.J5));
        likeText.setTextColor(Color.WHITE);
        likeText.setTextSize(14);
        likeText.setPadding(dpToPx(context, 6), 0, 0, 0);

        likeLayout.addView(likeIcon);
        likeLayout.addView(likeText);
        menuContainer.addView(likeLayout);

        // 分割线
        menuContainer.addView(createDivider(context));

        // 评论区域
        LinearLayout commentLayout = new LinearLayout(context);
        commentLayout.setOrientation(LinearLayout.HORIZONTAL);
        commentLayout.setGravity(Gravity.CENTER_VERTICAL);

        ImageView commentIcon = new ImageView(context);
        commentIcon.setImageResource(DrawableIds.e0);

        TextView commentText = new TextView(context);
        commentText.setText(StringIds2.s5);
        commentText.setTextColor(Color.WHITE);
        commentText.setTextSize(14);
        commentText.setPadding(dpToPx(context, 6), 0, 0, 0);

        commentLayout.addView(commentIcon);
        commentLayout.addView(commentText);
        menuContainer.addView(commentLayout);

        // The click lambdas below need the PopupWindow, but it is created only after they are
        // attached, so this one-element holder is captured instead. It is filled right after
        // construction and before the popup is shown, so it is set by the time any item can be
        // tapped.
        PopupWindow[] popupRef = new PopupWindow[1];

        // Delete is appended before forward, so with both flags set the order is like, comment,
        // delete, forward, each after a divider.
        if (canDelete) {
            menuContainer.addView(createDivider(context));
            TextView delete = new TextView(context);
            delete.setText(StringIds2.B5);
            delete.setTextColor(Color.WHITE);
            delete.setTextSize(14);
            menuContainer.addView(delete);
            delete.setOnClickListener(v -> {
                popupRef[0].dismiss();
                if (listener != null) listener.onDelete();
            });
        }

        if (canForward) {
            menuContainer.addView(createDivider(context));
            TextView forward = new TextView(context);
            forward.setText(StringIds2.Y1);
            forward.setTextColor(Color.WHITE);
            forward.setTextSize(14);
            menuContainer.addView(forward);
            forward.setOnClickListener(v -> {
                popupRef[0].dismiss();
                if (listener != null) listener.onForward();
            });
        }

        // 点击事件
        likeLayout.setOnClickListener(v -> {
            popupRef[0].dismiss();
            if (listener != null) listener.onLike();
        });

        commentLayout.setOnClickListener(v -> {
            popupRef[0].dismiss();
            if (listener != null) listener.onComment();
        });

        // ---- PopupWindow ----
        PopupWindow popupWindow = new PopupWindow(menuContainer,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // A focusable popup with a non-null background and outside touch enabled closes when the
        // user taps outside the row. The background is transparent, so the row's own background is
        // what shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupRef[0] = popupWindow;

        // 测量弹出菜单宽高（用 UNSPECIFIED 让它自适应内容）
        menuContainer.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The row has not been laid out yet, so it is measured above with UNSPECIFIED specs to get
        // its natural size for positioning.
        int popupWidth = menuContainer.getMeasuredWidth();
        int popupHeight = menuContainer.getMeasuredHeight();

        // 弹出位置：在气泡按钮的左边，垂直居中对齐
        int yOffset = -anchor.getHeight() / 2 - popupHeight / 2;
        // showAsDropDown starts at the anchor's bottom-left corner. The x offset puts the popup's
        // right edge 8dp left of the anchor, and the y offset centers it vertically. Example: an
        // anchor 40px high and a popup 60px high give yOffset = -20 - 30 = -50, so the popup spans
        // from 10px above the anchor's top to 10px below its bottom.
        popupWindow.showAsDropDown(anchor, -popupWidth - dpToPx(context, 8), yOffset);
    }

    private static View createDivider(Context context) {
        View divider = new View(context);
        // A 1dp wide line stretching to the row height, with 14dp of space on each side and 2dp
        // inset top and bottom.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(context, 1), ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(dpToPx(context, 14), dpToPx(context, 2), dpToPx(context, 14), dpToPx(context, 2));
        divider.setLayoutParams(lp);
        divider.setBackgroundColor(Color.parseColor(StringDecoder.decode("").intern()));
        return divider;
    }

    private static int dpToPx(Context context, float dp) {
        // The cast truncates toward zero: 14dp at density 2.75 is 38.5 and becomes 38px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
