/*
 * Shows a one-line scrolling banner at the top of a parent view group, cycling through enabled,
 * not-dismissed items from the live-room list. start() posts refreshTask, which reloads the list
 * every 30 seconds on a main-looper handler. Each successful load filters the items and renders
 * the current one. Rendering builds the views once, sets the text and starts a scroll that waits
 * for layout, animates, then after 1.2 s advances to the next item. resetAnimation cancels the
 * animator and clears every pending post, then re-posts only the refresh at its planned time. A
 * tap opens the item's room; the close button dismisses the item by id.
 */
package app.banner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import app.model.BannerItem;
import app.live.LiveRoomApi;

import com.chat.uikit.live.LiveRoomActivity;

import jsonconverter.LiveCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MarqueeBanner {
    /**
     * Held weakly so the banner does not keep the activity alive; buildView, onItemClick and toPx
     * each give up or fall back once it is cleared.
     */
    private final WeakReference<Activity> activityRef;
    private final ViewGroup parent;
    /**
     * One handler carries the refresh, the delayed advance and the layout retries, so the
     * removeCallbacksAndMessages(null) in resetAnimation drops all of them together.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<BannerItem> items = new ArrayList<>();
    /**
     * Ids are never removed, so a dismissed item stays filtered out of every later load for the
     * life of this object.
     */
    private final Set<Long> dismissedIds = new HashSet<>();
    private int currentIndex = 0;
    private ValueAnimator scrollAnimator;
    private LinearLayout container;
    private TextView textView;
    private FrameLayout clipFrame;
    private boolean running;
    /**
     * Incremented on every reset. An animator's end listener compares its captured copy so that
     * cancel(), which also fires onAnimationEnd, does not queue an advance.
     */
    private int generation = 0;
    /**
     * Uptime of the next planned refresh. It is 0 until refreshTask first runs, so a re-post at
     * that time runs at once.
     */
    private long nextRefreshAt;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadBanners();
            // Set after the request is issued, so the 30 s interval counts from the request, not
            // the response; resetAnimation reuses this time.
            nextRefreshAt = SystemClock.uptimeMillis() + 30_000;
            handler.postAtTime(this, nextRefreshAt);
        }
    };

    public MarqueeBanner(Activity activity, ViewGroup parent) {
        this.activityRef = new WeakReference<>(activity);
        this.parent = parent;
    }

    // ── 公开方法 ─────────────────────────────────────────────────────────────

    public void start() {
        // Without this guard a second start() would post a second refresh chain.
        if (running) return;
        running = true;
        handler.post(refreshTask);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(refreshTask);
        // running is already false, so resetAnimation does not re-post the refresh; the bar keeps
        // its current visibility.
        resetAnimation();
    }

    // ── 数据加载 ─────────────────────────────────────────────────────────────

    private void loadBanners() {
        LiveRoomApi.getInstance().loadRoomList(new LiveCallback<List<BannerItem>>() {
            // Errors change nothing: the old items stay shown and the next refresh still happens
            // on schedule.
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(List<BannerItem> data) {
                List<BannerItem> ok = new ArrayList<>();
                if (data != null) {
                    for (BannerItem item : data) {
                        if (item.enabled && !dismissedIds.contains(item.id)) {
                            ok.add(item);
                        }
                    }
                }
                // The list is replaced in place, so an empty result hides the bar and keeps it
                // hidden until a later load returns items.
                items.clear();
                items.addAll(ok);
                if (items.isEmpty()) {
                    hide();
                    return;
                }
                // Keeps the position inside the new size, e.g. index 5 with 3 items becomes 2.
                // Every successful load restarts the scroll, even for the same item.
                currentIndex = currentIndex % items.size();
                renderCurrent();
            }
        });
    }

    // ── 显示逻辑 ─────────────────────────────────────────────────────────────

    private void renderCurrent() {
        buildView();
        // container stays null when buildView found the activity gone, so nothing is shown.
        if (container == null || items.isEmpty()) return;

        BannerItem item = items.get(currentIndex % items.size());
        // Falls back to name when title is null or empty.
        String text = TextUtils.isEmpty(item.title) ? item.name : item.title;
        textView.setText(text + StringDecoder._se_v1("").intern() + item.subtitle);
        container.setVisibility(View.VISIBLE);

        // Visibility is set before this call so that the layout retry in measureAndScroll, which
        // requires VISIBLE, is allowed.
        startScroll();
    }

    // 文字滚到尽头后等 1.2 秒再切下一条
    private void scheduleScroll() {
        handler.postDelayed(this::advance, 1200);
    }

    private void advance() {
        if (!running || items.isEmpty()) return;
        // Wraps to 0 after the last item; with a single item the same text is scrolled again.
        currentIndex = (currentIndex + 1) % items.size();
        renderCurrent();
    }

    /**
     * 触发一次从右到左的滚动。
     */
    private void startScroll() {
        // 先取消上一次
        resetAnimation();

        // 必须等 layout 完成后才能拿到宽度
        textView.post(this::measureAndScroll);
    }

    private void measureAndScroll() {
        if (clipFrame == null || textView == null) return;

        int containerW = clipFrame.getWidth();
        int textW = textView.getWidth();

        // layout 还没完成，500 毫秒后重试
        if (containerW == 0 || textW == 0) {
            // Widths are 0 before the first layout pass. The retry goes through startScroll, so it
            // resets the animation again.
            if (container != null && container.getVisibility() == View.VISIBLE) {
                handler.postDelayed(this::startScrollTask, 500);
            }
            return;
        }

        // 文字比容器还短，不需要滚，直接等下一条
        if (textW <= containerW) {
            // Text that fits stays at its layout position, and the 1.2 s wait starts at once.
            textView.setTranslationX(0f);
            scheduleScroll();
            return;
        }

        float fromX = containerW;           // 从容器右端外开始
        float toX = -(float) textW;        // 滚到左端外结束

        // 用速度算时长：每秒滚 ~90 px，最短 4 秒
        float totalPx = fromX - toX;        // = containerW + textW
        // Example: a 300 px frame and 600 px of text give 900 px, so 10000 ms. A 100 px frame and
        // 200 px of text give 300 px, about 3333 ms, which is raised to 4000 ms.
        long duration = Math.max(4000, (long) (totalPx / 90.0 * 1000.0));

        scrollAnimator = ValueAnimator.ofFloat(fromX, toX);
        scrollAnimator.setDuration(duration);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.addUpdateListener(a ->
                textView.setTranslationX((float) a.getAnimatedValue()));
        final int gen = generation;
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // Only the animation that is still current may advance; a cancelled or replaced
                // one is ignored.
                if (gen == generation) scheduleScroll();
            }
        });
        scrollAnimator.start();
    }

    private void resetAnimation() {
        generation++;
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        // This clears every message on the handler, including refreshTask; that is why the refresh
        // is re-posted just below.
        handler.removeCallbacksAndMessages(null);
        // 保留刷新任务，仍按原定时间
        if (running) handler.postAtTime(refreshTask, nextRefreshAt);
    }

    /**
     * Gives the delayed retry a method reference; startScroll cancels first, then waits for layout
     * again.
     */
    private void startScrollTask() {
        startScroll();
    }

    /**
     * Views are kept and only set to GONE, so a later render just makes them visible again.
     */
    private void hide() {
        resetAnimation();
        if (container != null) container.setVisibility(View.GONE);
    }

    // ── View 构建 ─────────────────────────────────────────────────────────────

    private void buildView() {
        Activity act = activityRef.get();
        // Builds at most once per instance; a non-null container means the views already exist.
        if (act == null || container != null) return;

        container = new LinearLayout(act);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setBackgroundColor(Color.parseColor(StringDecoder._se_v1("").intern()));
        container.setPadding(toPx(10), 0, toPx(6), 0);
        LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, toPx(36));
        container.setLayoutParams(containerLp);

        // 左：标签胶囊（固定不动）
        TextView tag = new TextView(act);
        tag.setText(StringDecoder._se_v1("").intern());
        tag.setTextColor(Color.WHITE);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so these sizes follow the user's font scale.
        tag.setTextSize(2, 11f);
        tag.setTypeface(null, Typeface.BOLD);
        tag.setPadding(toPx(6), toPx(2), toPx(6), toPx(2));
        GradientDrawable tagBg = new GradientDrawable();
        tagBg.setColor(Color.parseColor(StringDecoder._se_v1("").intern()));
        tagBg.setCornerRadius(toPx(4));
        tag.setBackground(tagBg);
        container.addView(tag);

        // 中：文字框（weight=1 填满剩余空间）
        clipFrame = new FrameLayout(act);
        // Zero width with weight 1 gives the frame the space left between the tag and the close
        // button.
        LinearLayout.LayoutParams clipLp = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        clipFrame.setLayoutParams(clipLp);
        // Only this frame stops clipping its child, so the translated text is not cut at the
        // frame's own edges.
        clipFrame.setClipChildren(false);
        container.addView(clipFrame);

        textView = new TextView(act);
        // Single line so the measured width is the whole string, which sets both the scroll
        // distance and the duration.
        textView.setSingleLine(true);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(2, 13f);
        FrameLayout.LayoutParams tvLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(tvLp);
        clipFrame.addView(textView);

        // 右：关闭
        TextView close = new TextView(act);
        close.setText(StringDecoder._se_v1("").intern());
        close.setTextColor(Color.WHITE);
        close.setTextSize(2, 20f);
        close.setPadding(toPx(8), 0, toPx(4), 0);
        // The close view has its own listener, so its taps dismiss the item instead of opening a
        // room.
        close.setOnClickListener(this::onDismissClick);
        container.addView(close);

        container.setOnClickListener(this::onItemClick);
        container.setVisibility(View.GONE);

        // Index 0 makes the bar the parent's first child.
        parent.addView(container, 0);   // 插到最顶部
    }

    // ── 点击事件 ─────────────────────────────────────────────────────────────

    private void onDismissClick(View v) {
        if (!items.isEmpty()) {
            // Dismisses the item currently shown, using the same modulo index that renderCurrent
            // uses.
            dismissedIds.add(items.get(currentIndex % items.size()).id);
        }
        hide();
        // Filters the items already loaded, with no network call, and restarts from the first
        // remaining item.
        refreshItems();
    }

    private void onItemClick(View v) {
        Activity act = activityRef.get();
        if (act == null || items.isEmpty()) return;
        BannerItem item = items.get(currentIndex % items.size());
        LiveRoomActivity.start(act, item.id);
    }

    private void refreshItems() {
        List<BannerItem> filtered = new ArrayList<>();
        for (BannerItem item : items) {
            if (!dismissedIds.contains(item.id)) filtered.add(item);
        }
        items.clear();
        items.addAll(filtered);
        if (items.isEmpty()) {
            hide();
        } else {
            currentIndex = 0;
            renderCurrent();
        }
    }

    // ── 工具 ─────────────────────────────────────────────────────────────────

    private int toPx(int dp) {
        Activity act = activityRef.get();
        if (act == null) return dp;
        // Example: at density 2.0, toPx(10) is 20. The int cast truncates, so at density 1.5,
        // toPx(3) gives 4.5, which becomes 4.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, act.getResources().getDisplayMetrics());
    }

}
