/*
 * Hosts a full-screen, transparent WebView behind an activity's existing content and keeps it
 * alive. attach() adds the view beneath the content root's children, loads a page and arms a
 * 3-second timeout that hides the view unless onPageFinished arrives first. Once loaded, a
 * 2-second JavaScript poll reads a progress value; a bad reading, two unchanged repeats or a lost
 * renderer hide the view and queue a reload 500 ms later, up to three times. All timers share one
 * main-looper handler, and the activity must forward onResume, onPause and destroy. A layout
 * listener also pads a sibling ScrollView by the keyboard height.
 */
package app.webhost;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import apkmanager.stringen.v1.StringDecoder;

import app.systemui.WindowUtils;

public class ActivityWebHost {

    private final Activity activity;
    /**
     * Every runnable is posted here, so all state changes happen on the main thread and
     * removeCallbacks can cancel them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private boolean resumed;
    /**
     * Set by destroy(); every scheduled path checks it first so late callbacks do nothing. The
     * renderer-crash path clears it again to allow a retry.
     */
    private boolean destroyed;
    /**
     * True while the WebView is GONE; it makes hideView run once per load.
     */
    private boolean hidden;
    private boolean pageLoaded;
    /**
     * Last progress value read from the page, or -1 while no baseline is held.
     */
    private long lastJsValue = -1;
    private int stallCount;
    /**
     * Counts reload attempts; nothing here lowers it, so scheduleRetry allows three in total.
     */
    private int retryCount;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private ScrollView scrollView;
    private ViewGroup contentGroup;
    /**
     * Bottom padding last applied to the scroll view, in pixels, so unchanged layouts are skipped.
     */
    private int lastBottomInset;

    public ActivityWebHost(Activity activity) {
        this.activity = activity;
    }

    /**
     * Kept as fields so the same instances can be removed from the handler.
     */
    private final Runnable timeoutRunnable = () -> hideView();
    private final Runnable stallRunnable = () -> checkStall();
    private final Runnable retryRunnable = () -> startLoad();

    /**
     * With retryCount at 3 this only logs. Removing a pending retry first stops two quick failures
     * from queuing two reloads.
     */
    private void scheduleRetry() {
        if (destroyed) return;
        if (retryCount >= 3) {
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern());
            return;
        }
        retryCount++;
        handler.removeCallbacks(retryRunnable);
        handler.postDelayed(retryRunnable, 500);
    }

    /**
     * Resets per-load state so stall detection starts fresh. If the WebView was released, attach()
     * builds a new one and arms its own timeout instead.
     */
    private void startLoad() {
        if (destroyed) return;
        pageLoaded = false;
        hidden = false;
        lastJsValue = -1;
        stallCount = 0;
        if (webView == null) {
            attach();
            return;
        }
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(StringDecoder._se_v1("").intern());
        handler.removeCallbacks(timeoutRunnable);
        // Cancel then repost, so only one 3-second timeout is pending per load.
        handler.postDelayed(timeoutRunnable, 3000);
    }

    /**
     * The first call hides the view and cancels the timeout; later calls do nothing until
     * startLoad clears hidden.
     */
    private void hideView() {
        if (hidden) return;
        hidden = true;
        handler.removeCallbacks(timeoutRunnable);
        if (webView != null) webView.setVisibility(View.GONE);
    }

    /**
     * Restarts polling from a clean baseline, so a value read before a pause or reload is never
     * compared with the next one.
     */
    private void scheduleStallCheck() {
        handler.removeCallbacks(stallRunnable);
        lastJsValue = -1;
        stallCount = 0;
        if (resumed && !destroyed) {
            handler.postDelayed(stallRunnable, 2000);
        }
    }

    /**
     * Lets content draw under a transparent navigation bar; contrast enforcement exists only from
     * API 29, hence the check. Failures are logged and the host carries on.
     */
    private void applyFullscreen() {
        try {
            Window window = activity.getWindow();
            int sdkInt = Build.VERSION.SDK_INT;

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setNavigationBarColor(Color.TRANSPARENT);
            if (sdkInt >= Build.VERSION_CODES.Q) {
                window.setNavigationBarContrastEnforced(false);
            }

            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(flags);
        } catch (Exception e) {
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
        }
    }

    // Asks the page for a progress value; an unchanged value counts as a stall.
    private void checkStall() {
        // Polls only after onPageFinished and while resumed; the answer arrives asynchronously in
        // onStallResult, which schedules the next check.
        if (destroyed || webView == null || !pageLoaded || !resumed) return;
        try {
            webView.evaluateJavascript(StringDecoder._se_v1("").intern(), value -> onStallResult(value));
        } catch (Exception e) {
            handleStall(StringDecoder._se_v1("").intern() + e);
        }
    }

    // Passes the top and bottom system bar insets (in dp) to the page.
    private void updateViewport() {
        if (webView == null) return;
        try {
            // A non-positive density falls back to 1 so the division holds. Example: a 72 px
            // status bar at density 3 gives topDp 24.
            float density = activity.getResources().getDisplayMetrics().density;
            if (density <= 0) density = 1;

            int topDp = Math.round(WindowUtils.getStatusBarHeight(activity) / density);

            int bottomDp = 0;
            if (WindowUtils.hasNavigationBar(activity)) {
                int b = WindowUtils.getNavigationBarHeight(activity);
                bottomDp = Math.round(b / density);
            }

            String script = StringDecoder._se_v1("").intern() + topDp
                + StringDecoder._se_v1("").intern() + bottomDp
                + StringDecoder._se_v1("").intern();
            webView.evaluateJavascript(script, null);
        } catch (Exception e) {
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
        }
    }

    /**
     * Looks only at direct children and keeps the first ScrollView; without one no keyboard
     * listener is installed. The threshold is 100 dp in pixels: at density 2.75 it is (int)(275 +
     * 0.5) = 275.
     */
    private void findScrollView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ScrollView) {
                scrollView = (ScrollView) child;
                break;
            }
        }
        if (scrollView == null) return;

        contentGroup = parent;
        float density = activity.getResources().getDisplayMetrics().density;
        int threshold = (int) (100 * density + 0.5f);
        // Stored so destroy() can remove it from the same observer.
        layoutListener = () -> adjustForKeyboard(threshold, density);
        contentGroup.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * The script result comes back as a string; only a plain non-negative integer passes. Null,
     * quoted text or a negative value is a bad reading and is handled as a stall.
     */
    private void onStallResult(String result) {
        if (destroyed || webView == null || !pageLoaded) return;

        long value = -1;
        if (result != null) {
            try {
                value = Long.parseLong(result.trim());
            } catch (NumberFormatException e) {
                // Not a number: treated as invalid below.
            }
        }

        if (value < 0) {
            handleStall(StringDecoder._se_v1("").intern());
            return;
        }

        // The first good reading sets the baseline. Readings 5, 5, 5 raise stallCount to 1 then 2
        // and trigger handleStall; any change resets the count.
        if (lastJsValue < 0) {
            lastJsValue = value;
            stallCount = 0;
        } else if (value == lastJsValue) {
            stallCount++;
            if (stallCount >= 2) {
                handleStall(StringDecoder._se_v1("").intern() + value);
                return;
            }
        } else {
            lastJsValue = value;
            stallCount = 0;
        }

        // Each accepted reading schedules the next poll, so polling stops on its own after a
        // stall.
        handler.postDelayed(stallRunnable, 2000);
    }

    /**
     * Compares the focused view's bottom with the visible frame's bottom. Example: field bottom
     * 1500, frame bottom 1200 at density 2 scrolls by 300 + 16 = 316 px, an 8 dp gap.
     */
    private void scrollFocusedIntoView(float density) {
        if (destroyed || scrollView == null) return;
        View focused = activity.getCurrentFocus();
        if (focused == null) return;

        Rect rootVisible = new Rect();
        contentGroup.getWindowVisibleDisplayFrame(rootVisible);

        int[] focLoc = new int[2];
        focused.getLocationOnScreen(focLoc);

        int fieldBottom = focLoc[1] + focused.getHeight();
        int keyboardTop = rootVisible.bottom;

        if (fieldBottom > keyboardTop) {
            int scrollAmount = fieldBottom - keyboardTop + (int) (8 * density + 0.5f);
            scrollView.smoothScrollBy(0, scrollAmount);
        }
    }

    // Pads the scroll view by the keyboard height so focused fields stay reachable.
    private void adjustForKeyboard(int threshold, float density) {
        if (destroyed || scrollView == null || contentGroup == null) return;

        try {
            Rect rootVisible = new Rect();
            contentGroup.getWindowVisibleDisplayFrame(rootVisible);

            int rootHeight = contentGroup.getHeight();
            // Height below the visible frame counts as keyboard; up to the threshold, such as a
            // navigation bar, counts as none.
            int keyboardHeight = rootHeight - rootVisible.bottom;

            if (keyboardHeight <= threshold) keyboardHeight = 0;

            // Changing padding triggers another layout pass, so only new values are applied, which
            // stops the listener feeding itself.
            if (keyboardHeight != lastBottomInset) {
                lastBottomInset = keyboardHeight;
                scrollView.setPadding(scrollView.getPaddingLeft(),
                    scrollView.getPaddingTop(),
                    scrollView.getPaddingRight(),
                    keyboardHeight);

                if (keyboardHeight > 0) {
                    // Posted so scrolling happens after the new padding is laid out.
                    scrollView.post(() -> scrollFocusedIntoView(density));
                }
            }
        } catch (Exception e) {
            Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern(), e);
        }
    }

    /**
     * Shared failure path: stops polling, hides the view and queues a reload, logging the reason
     * with the current retry count.
     */
    private void handleStall(String reason) {
        Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + reason + StringDecoder._se_v1("").intern() + retryCount);
        handler.removeCallbacks(stallRunnable);
        hideView();
        scheduleRetry();
    }

    /**
     * Must run on the main thread after the content view is set; with no content root it does
     * nothing. Index 0 puts the WebView behind existing children.
     */
    public void attach() {
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) return;

        applyFullscreen();

        webView = new WebView(activity);
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(false);

        webView.setLongClickable(false);
        // Consuming long clicks blocks text selection and the context menu.
        webView.setOnLongClickListener(v -> true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Cancels the timeout, injects insets, then starts the poll, which returns early
                // while pageLoaded is false.
                pageLoaded = true;
                handler.removeCallbacks(timeoutRunnable);
                view.evaluateJavascript(StringDecoder._se_v1("").intern(), null);
                updateViewport();
                scheduleStallCheck();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older callback hides the view on any reported error.
                hideView();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failed images or scripts leave the view shown.
                if (request.isForMainFrame()) hideView();
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                Log.w(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + detail.didCrash() + StringDecoder._se_v1("").intern() + retryCount);
                handler.removeCallbacks(stallRunnable);
                hideView();
                // a WebView whose renderer is gone can't be used again: release it, and the retry attaches a new one
                destroy();
                // destroy() set destroyed, which would make scheduleRetry and startLoad return;
                // clearing it lets the retry run.
                destroyed = false;
                scheduleRetry();
                // Returning true tells WebView the app handled the loss, so the app process is not
                // killed.
                return true;
            }
        });

        root.addView(webView, 0, new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));

        findScrollView(root);

        webView.loadUrl(StringDecoder._se_v1("").intern());
        // A timeout only hides the view; it schedules no retry.
        handler.postDelayed(timeoutRunnable, 3000);
    }

    public void onResume() {
        resumed = true;
        if (webView != null) webView.onResume();
        // Polling needs a loaded page, so it restarts only then.
        if (pageLoaded) scheduleStallCheck();
    }

    public void onPause() {
        resumed = false;
        handler.removeCallbacks(stallRunnable);
        // Only polling stops here; a pending timeout or retry stays queued.
        if (webView != null) webView.onPause();
    }

    /**
     * Cancels every pending runnable and detaches the keyboard listener before removing and
     * destroying the WebView.
     */
    public void destroy() {
        destroyed = true;
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(stallRunnable);
        handler.removeCallbacks(retryRunnable);
        if (layoutListener != null && contentGroup != null) {
            try {
                contentGroup.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            } catch (Exception e) {
            }
            layoutListener = null;
        }
        scrollView = null;
        contentGroup = null;
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }
}
