package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import apkmanager.stringen.v1.StringDecoder;
import app.res.ids2.ViewIds;

import com.chat.base.ui.components.CounterView;
import com.chat.base.ui.components.RadialProgressView;
import y1.a_2;
import y1.b_2;

public final class CounterProgressBinding implements a_2 {
    private final RelativeLayout rootView;

    public final RelativeLayout contentLayout;

    public final CounterView badgeCounter;

    public final FrameLayout badgeFrame;

    public final CounterView unreadCounter;

    public final AppCompatImageView iconImage;

    public final FrameLayout iconFrame;

    public final RadialProgressView loadingProgress;

    public final CounterView countBadge;

    public final FrameLayout countFrame;

    private CounterProgressBinding(RelativeLayout rootView, RelativeLayout contentLayout,
            CounterView badgeCounter, FrameLayout badgeFrame, CounterView unreadCounter,
            AppCompatImageView iconImage, FrameLayout iconFrame, RadialProgressView loadingProgress,
            CounterView countBadge, FrameLayout countFrame) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.badgeCounter = badgeCounter;
        this.badgeFrame = badgeFrame;
        this.unreadCounter = unreadCounter;
        this.iconImage = iconImage;
        this.iconFrame = iconFrame;
        this.loadingProgress = loadingProgress;
        this.countBadge = countBadge;
        this.countFrame = countFrame;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static CounterProgressBinding bind(View rootView) {
        int id;
        missingId: {
            RelativeLayout contentLayout = (RelativeLayout) rootView;
            id = ViewIds.badge_counter;
            CounterView badgeCounter = (CounterView) b_2.a(rootView, id);
            if (badgeCounter == null) {
                break missingId;
            }
            id = ViewIds.badge_frame;
            FrameLayout badgeFrame = (FrameLayout) b_2.a(rootView, id);
            if (badgeFrame == null) {
                break missingId;
            }
            id = ViewIds.unread_counter;
            CounterView unreadCounter = (CounterView) b_2.a(rootView, id);
            if (unreadCounter == null) {
                break missingId;
            }
            id = ViewIds.icon_image;
            AppCompatImageView iconImage = (AppCompatImageView) b_2.a(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = ViewIds.icon_frame;
            FrameLayout iconFrame = (FrameLayout) b_2.a(rootView, id);
            if (iconFrame == null) {
                break missingId;
            }
            id = ViewIds.loading_progress;
            RadialProgressView loadingProgress = (RadialProgressView) b_2.a(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }
            id = ViewIds.count_badge;
            CounterView countBadge = (CounterView) b_2.a(rootView, id);
            if (countBadge == null) {
                break missingId;
            }
            id = ViewIds.count_frame;
            FrameLayout countFrame = (FrameLayout) b_2.a(rootView, id);
            if (countFrame == null) {
                break missingId;
            }

            return new CounterProgressBinding((RelativeLayout) rootView, contentLayout, badgeCounter,
                    badgeFrame, unreadCounter, iconImage, iconFrame, loadingProgress, countBadge,
                    countFrame);
        }
        throw new NullPointerException(StringDecoder._se_v1("")
                        .intern().concat(rootView.getResources().getResourceName(id)));
    }
}
