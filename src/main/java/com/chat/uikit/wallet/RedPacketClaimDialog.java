/*
 * Shows a centered red packet dialog that plays an intro, claims the packet through
 * WalletRepository and reveals the amount. Tapping open shakes the packet, then starts a flip
 * animation, a repeating sound pulse, particle bursts and the claim request together. The flip's
 * end and the request's success each call slideOutPanels, which goes on only after both have
 * happened, then slides the panels away and shows the result. The dismissed flag, the main-thread
 * handler and the animator fields are shared so that dismiss can stop pending work and late
 * callbacks return early. With system animations off, the claim runs at once and the result
 * appears without motion.
 */
package com.chat.uikit.wallet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import app.wallet.WalletRepository;

import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.wallet.entity.WalletClaimResult;
import com.xinbida.wukongim.entity.WKChannelType;

import jsonconverter.ResultCallback2;

import resources.ColorIds;

import java.util.ArrayList;
import java.util.List;

public class RedPacketClaimDialog extends Dialog {

    /**
     * Called on a successful claim before any result animation, even if the dialog was dismissed
     * meanwhile.
     */
    public interface OnClaimResultListener {
        void onClaimResult(WalletClaimResult result);
    }

    private final String packetId;
    private final String senderName;
    private final String blessings;
    private final String senderAvatarUrl;
    private final int packetCount;
    private final String senderUid;
    /**
     * Runs pulseTask on the main thread; dismiss removes every callback posted to it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private FrameLayout container;
    // Phase 1 elements
    private View packetView;
    private TextView openButton;

    private TextView flipLabel;
    private View topPanel;
    private View bottomPanel;

    private View resultPanel;
    private TextView amountText;
    private AvatarView senderAvatar;
    private AvatarView senderAvatarBlur;

    /**
     * Blocks a second open while a claim is in flight; cleared on failure or when the panels slide
     * out.
     */
    private boolean claiming;
    /**
     * This flag and requestDone are the two gates that slideOutPanels waits for.
     */
    private boolean animationDone;
    private boolean requestDone;
    /**
     * Set by dismiss and checked by delayed callbacks so nothing touches views after the dialog
     * closes.
     */
    private boolean dismissed;
    private WalletClaimResult claimResult;
    /**
     * Replaced with the list returned by burstParticles on each flip, so dismiss cancels the
     * current particle animators.
     */
    private List<ValueAnimator> animators = new ArrayList<>();
    private ObjectAnimator flipAnimator;
    private ValueAnimator shimmerAnimator;
    private OnClaimResultListener listener;

    public RedPacketClaimDialog(Context context, String packetId,
                                String senderName, String blessings, String senderAvatarUrl,
                                int totalCount, String senderUid) {
        super(context);
        this.packetId = packetId;
        this.senderName = senderName == null ? "" : senderName;
        this.blessings = blessings == null ? "" : blessings;
        this.senderAvatarUrl = senderAvatarUrl == null ? "" : senderAvatarUrl;
        // Non-positive counts are stored as 1; null strings become empty, so later concatenation
        // and isEmpty checks need no null handling.
        this.packetCount = totalCount > 0 ? totalCount : 1;
        this.senderUid = senderUid == null ? "" : senderUid;
    }

    public void setListener(OnClaimResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.dialog_redpacket_claim);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(0.6f);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        container = findViewById(ViewIds.container);
        topPanel = findViewById(ViewIds.redpacketTopPanel);
        bottomPanel = findViewById(ViewIds.redpacketBottomPanel);
        packetView = findViewById(ViewIds.redpacketPacketView);
        openButton = findViewById(ViewIds.redpacketOpenButton);
        flipLabel = findViewById(ViewIds.redpacketFlipLabel);

        resultPanel = findViewById(ViewIds.redpacketResultPanel);
        amountText = findViewById(ViewIds.redpacketAmountText);
        senderAvatar = findViewById(ViewIds.redpacketSenderAvatar);
        senderAvatarBlur = findViewById(ViewIds.redpacketSenderAvatarBlur);

        // The same initial and decoded name suffix are used for both the intro and result header
        // views.
        String initial = firstChar(senderName);
        int senderInitialId = ViewIds.redpacketSenderInitial;
        ((TextView) findViewById(senderInitialId)).setText(initial);
        TextView senderNameView = findViewById(ViewIds.redpacketSenderName);
        String nameSuffix = StringDecoder.decode("").intern();
        senderNameView.setText(senderName + nameSuffix);
        ((TextView) findViewById(ViewIds.redpacketBlessings)).setText(blessings);
        int resultInitialId = ViewIds.redpacketResultSenderInitial;
        ((TextView) findViewById(resultInitialId)).setText(initial);
        ((TextView) findViewById(ViewIds.redpacketResultSenderName)).setText(senderName + nameSuffix);

        // Show the avatar when one is given, else the sender's initial
        if (!senderUid.isEmpty()) {
            // Both the sharp and blurred avatars load the sender by uid as a personal channel, and
            // the initials are hidden.
            senderAvatar.showAvatar(senderUid, WKChannelType.PERSONAL);
            senderAvatarBlur.showAvatar(senderUid, WKChannelType.PERSONAL);
            findViewById(senderInitialId).setVisibility(View.GONE);
            findViewById(resultInitialId).setVisibility(View.GONE);
        } else {
            senderAvatar.setVisibility(View.GONE);
            senderAvatarBlur.setVisibility(View.GONE);
            findViewById(senderInitialId).setVisibility(View.VISIBLE);
            findViewById(resultInitialId).setVisibility(View.VISIBLE);
        }

        findViewById(ViewIds.redpacketCloseButton).setOnClickListener(this::onCloseClicked);
        findViewById(ViewIds.redpacketDetailButton).setOnClickListener(this::onDetailClicked);

        // Phase 1: open button + feedback
        openButton.setOnClickListener(this::onOpenClicked);
        ViewAnimations.addPressScale(openButton);
    }

    @Override
    public void show() {
        // super.show runs first because it triggers onCreate on first show, which fills container
        // and openButton.
        super.show();
        SoundPlayer.playAlert(getContext());
        // The intro fades in and scales from 0.8 to 1 over 500 ms; the open-button pulse fires at
        // 400 ms, near its end.
        if (container != null && ValueAnimator.areAnimatorsEnabled()) {
            container.setAlpha(0f);
            container.setScaleX(0.8f);
            container.setScaleY(0.8f);
            container.animate().alpha(1f).scaleX(1f).scaleY(1f)
                    .setDuration(500L)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
            // Posted through the view rather than the handler, so dismiss does not remove it;
            // pulseOpenButton checks dismissed itself.
            openButton.postDelayed(this::pulseOpenButton, 400L);
        }
    }

    @Override
    public void dismiss() {
        // Set first because cancelling the flip below still fires its onAnimationEnd, and
        // slideOutPanels must see dismissed and stop there.
        dismissed = true;
        // A null token removes every pending callback and message, including pulseTask.
        handler.removeCallbacksAndMessages(null);
        if (flipAnimator != null) flipAnimator.cancel();
        if (shimmerAnimator != null) shimmerAnimator.cancel();
        for (ValueAnimator va : animators) {
            if (va != null) va.cancel();
        }
        animators.clear();
        super.dismiss();
    }


    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onDetailClicked(View v) {
        Context context = getContext();
        Intent intent = new Intent(context, RedPacketDetailActivity.class);
        // The packet id goes to the detail screen under a decoded extra key before this dialog
        // closes.
        intent.putExtra(StringDecoder.decode("").intern(), packetId);
        context.startActivity(intent);
        dismiss();
    }

    private void onOpenClicked(View v) {
        startOpenAnimation();
    }

    private void startOpenAnimation() {
        // Repeated taps are ignored; the flags below are reset so that a retry after failure
        // starts clean.
        if (claiming) return;
        claiming = true;
        animationDone = false;
        requestDone = false;
        claimResult = null;
        openButton.setEnabled(false);

        // Without animations only the request runs, and onSuccess shows the result directly.
        if (!ValueAnimator.areAnimatorsEnabled()) {
            requestClaim();
            return;
        }

        // Shake the packet view, then start the flip together with the claim request
        ValueAnimator shake = ValueAnimator.ofFloat(0f, -10f, 10f, -6f, 6f, 0f);
        shake.setDuration(300L);
        shake.addUpdateListener(this::onShakeUpdate);
        shake.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reset because a cancelled shake also ends here, possibly mid-offset; the
                // dismissed check keeps the flip from starting after close.
                packetView.setTranslationX(0f);
                if (!dismissed) {
                    startFlipAnimation();
                }
            }
        });
        shake.start();
    }

    private void onShakeUpdate(ValueAnimator animation) {
        packetView.setTranslationX((float) animation.getAnimatedValue());
    }

    private void startFlipAnimation() {
        openButton.setVisibility(View.GONE);
        flipLabel.setVisibility(View.VISIBLE);
        flipLabel.setCameraDistance(12000f);

        // Animates the property named by the decoded string linearly from 0 to 720 over 1600 ms.
        flipAnimator = ObjectAnimator.ofFloat(flipLabel, StringDecoder.decode("").intern(), 0f, 2f * 360f);
        flipAnimator.setDuration(1600L);
        flipAnimator.setInterpolator(new LinearInterpolator());
        flipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Marks the flip half of the two-part gate, stops the sound pulse and tries to
                // advance; this does nothing until the request has also succeeded.
                animationDone = true;
                handler.removeCallbacks(pulseTask);
                slideOutPanels();
            }
        });
        flipAnimator.start();

        // pulseTask runs 8 times in all, 200 ms apart: counts 1 to 7 repost and count 8 stops,
        // spanning about 1400 ms of the 1600 ms flip.
        pollCount = 0;
        handler.post(pulseTask);

        animators = ViewAnimations.burstParticles(flipLabel);

        // Send the claim request while the flip runs
        requestClaim();
    }

    private int pollCount;
    private final Runnable pulseTask = new Runnable() {
        @Override
        public void run() {
            // Stops early once dismissed, or once claiming is cleared by a failure or the
            // slide-out.
            if (dismissed || !claiming) return;

            SoundPlayer.playSend(getContext());
            pollCount++;
            if (pollCount < 8) {
                handler.postDelayed(this, 200);
            }
        }
    };

    private void pulseOpenButton() {
        if (dismissed) return;
        ViewAnimations.burstDots(openButton);
    }

    private void requestClaim() {
        // 使用固定 key 获取幂等 ID，确保同一红包的多次 claim 使用相同的 Idempotency-Key
        String cacheKey =
                StringDecoder.decode("").intern() + packetId;
        String idempotencyKey = WalletRepository.getOrCreateUuid(cacheKey);
        WalletRepository.getShared().claimRedPacket(packetId, idempotencyKey, new ResultCallback2<WalletClaimResult>() {
            @Override
            public void onSuccess(WalletClaimResult result) {
                // 领取成功，清除缓存检查点
                WalletRepository.removeCache(cacheKey);
                // Stored before requestDone is set so that slideOutPanels finds a result when the
                // gate opens.
                claimResult = result;
                requestDone = true;
                if (listener != null) {
                    listener.onClaimResult(result);
                }
                // With animations off no flip ever sets animationDone, so the result is shown
                // directly.
                if (!ValueAnimator.areAnimatorsEnabled()) {
                    if (!dismissed) showResult();
                    return;
                }
                // Returns early if the flip is still running; the flip's end calls this again.
                slideOutPanels();
            }

            @Override
            public void onFail(int code, String hex) {
                if (dismissed) return;
                // Returns the dialog to the open-button state so the user can retry; the flip
                // label is hidden and the pulse is stopped.
                claiming = false;
                animationDone = false;
                requestDone = false;
                handler.removeCallbacks(pulseTask);
                flipLabel.setVisibility(View.GONE);
                openButton.setVisibility(View.VISIBLE);
                openButton.setEnabled(true);
                SoundPlayer.playError(getContext());
                // Shows the server message when it is non-empty, else a decoded fallback text.
                Toast.makeText(getContext(), hex != null && !hex.isEmpty() ? hex : StringDecoder.decode("").intern(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void slideOutPanels() {
        // All four conditions must hold, so the later of the flip end and the request success is
        // the one that proceeds.
        if (dismissed || !animationDone || !requestDone || claimResult == null) return;
        claiming = false;

        long duration = 600L;
        // Each panel moves by its own current height, e.g. a 300 px top panel ends at -300 while
        // the bottom panel goes down; only the bottom animation carries the end action since both
        // last 600 ms.
        topPanel.animate()
                .translationY(-topPanel.getHeight())
                .alpha(0f)
                .setDuration(duration)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        bottomPanel.animate()
                .translationY(bottomPanel.getHeight())
                .alpha(0f)
                .setDuration(duration)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(this::finishIntro)
                .start();
    }

    private void finishIntro() {
        if (dismissed) return;
        topPanel.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.GONE);
        showResult();
    }

    private void showResult() {
        // Prefers the server's amount_yuan string and otherwise formats amount_cents.
        String amount = claimResult.amount_yuan != null
                ? claimResult.amount_yuan
                : WalletDisplayUtils.formatAmountCents(claimResult.amount_cents);

        resultPanel.setVisibility(View.VISIBLE);

        // The animated path scales the panel in from 0.8, counts the amount up, then starts the
        // shimmer when the scale-in ends.
        if (ValueAnimator.areAnimatorsEnabled()) {
            resultPanel.setAlpha(0f);
            resultPanel.setScaleX(0.8f);
            resultPanel.setScaleY(0.8f);
            resultPanel.animate()
                    .alpha(1f).scaleX(1f).scaleY(1f)
                    .setDuration(500L)
                    .setInterpolator(new DecelerateInterpolator())
                    .withEndAction(this::showAmountText)
                    .start();
            ViewAnimations.setAnimatedNumber(amountText, amount);
        } else {
            // Shows the decoded prefix plus the amount; postShimmer returns at once here because
            // animators are off.
            amountText.setText(StringDecoder.decode("").intern() + amount);
            postShimmer();
        }

        SoundPlayer.playTap(getContext());
    }

    private void showAmountText() {
        if (dismissed) return;
        postShimmer();
        ViewAnimations.burstDots(amountText);
    }

    private void postShimmer() {
        if (!ValueAnimator.areAnimatorsEnabled()) return;
        // Posted so that the text view has been laid out and its width is known.
        amountText.post(this::startShimmer);
    }

    private void startShimmer() {
        if (dismissed) return;
        int width = amountText.getWidth();
        // A zero width means no layout yet, so the shimmer is skipped rather than built on an
        // empty gradient.
        if (width <= 0) return;

        // The gradient runs from the current text color to the sender color across the text width
        // and mirrors beyond it, so any shift still covers the text.
        Shader shader = new LinearGradient(
                0, 0, width, 0,
                new int[]{amountText.getCurrentTextColor(), ContextCompat.getColor(getContext(), ColorIds.redPacketSenderColor)},
                null,
                Shader.TileMode.MIRROR);
        amountText.getPaint().setShader(shader);

        Matrix matrix = new Matrix();
        // The fraction goes from -1 to 1 every 2400 ms, forever, until dismiss cancels it.
        shimmerAnimator = ValueAnimator.ofFloat(-1f, 1f);
        shimmerAnimator.setDuration(2400);
        shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shimmerAnimator.setInterpolator(new LinearInterpolator());
        shimmerAnimator.addUpdateListener(animation ->
                onShimmerUpdate(matrix, width, shader, animation));
        shimmerAnimator.start();
    }

    private void onShimmerUpdate(Matrix matrix, int width, Shader shader, ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        // With a width of 200 px, a fraction of 0.5 shifts the gradient 100 px and -1 shifts it
        // 200 px left.
        matrix.setTranslate(fraction * width, 0);
        shader.setLocalMatrix(matrix);
        // Changing the shader matrix does not redraw by itself, so the view is invalidated on each
        // frame.
        amountText.invalidate();
    }

    private static String firstChar(String name) {
        // Returns the first UTF-16 char, or empty for an empty name.
        if (name == null || name.isEmpty()) return "";
        return name.substring(0, 1);
    }
}
