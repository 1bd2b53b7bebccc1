/*
 * Provides wallet-screen animations: number roll-ups, pop-in, shake, particle and dot bursts,
 * expand and collapse, pulse, press scaling and fade-slide-in. Every effect checks
 * ValueAnimator.areAnimatorsEnabled() and, when animations are off, either does nothing or jumps
 * straight to the end state. Burst effects add temporary views to the target's root view, placed
 * with screen coordinates as margins, and remove each one when its animation ends.
 * playShakeWithText combines popIn, a shake, setAnimatedNumber, two burstDots calls and staggered
 * fadeSlideIn calls.
 */
package com.chat.uikit.wallet;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import java.util.Locale;

import app.res.ids2.DrawableIds;

/**
 * 钱包模块统一动画工具。所有效果在系统全局动画开关关闭时会退化为无动画。
 */
public abstract class ViewAnimations {

    /** 数字滚动：从 0 滚动到新值，TextView 上播放。非数字直接加前缀显示。 */
    public static void setAnimatedNumber(TextView tv, String newValue) {
        // The same decoded prefix is put before the value on all three display paths.
        String S = StringDecoder.decode("").intern();
        if (tv == null || newValue == null) return;
        double target;
        try {
            target = Double.parseDouble(newValue);
        } catch (NumberFormatException e) {
            // Input that does not parse as a number is shown as is after the prefix, with no
            // animation.
            tv.setText(S + newValue);
            return;
        }
        if (!ValueAnimator.areAnimatorsEnabled()) {
            tv.setText(S + String.format(Locale.US, StringDecoder.decode("").intern(), target));
            return;
        }
        // The target is narrowed to float, so large or very precise values lose digits during the
        // roll; the animation always starts at 0, not the previous value.
        ValueAnimator va = ValueAnimator.ofFloat(0f, (float) target);
        va.setDuration(600);
        va.setInterpolator(new DecelerateInterpolator());
        va.addUpdateListener(anim -> {
            String prefix = StringDecoder.decode("").intern();
            tv.setText(prefix + String.format(Locale.US, StringDecoder.decode("").intern(), (Float) anim.getAnimatedValue()));
        });
        va.start();
    }

    /** 整数数字滚动：从 0 滚动到新值。 */
    public static void setAnimatedCount(TextView tv, long newValue) {
        if (tv == null) return;
        if (!ValueAnimator.areAnimatorsEnabled()) {
            tv.setText(String.valueOf(newValue));
            return;
        }
        // Values above Integer.MAX_VALUE are clamped for the animation, while the non-animated
        // path prints the full long.
        ValueAnimator va = ValueAnimator.ofInt(0, (int) Math.min(newValue, Integer.MAX_VALUE));
        va.setDuration(500);
        va.setInterpolator(new DecelerateInterpolator());
        va.addUpdateListener(anim -> tv.setText(String.valueOf((Integer) anim.getAnimatedValue())));
        va.start();
    }

    /**
     * 弹入 + 抖动 target，同时滚动显示数字，并从 target 中心两次迸发圆点粒子；
     * extras 依次淡入上滑。
     */
    public static void playShakeWithText(View target, TextView tv, String newValue, View... extras) {
        if (target == null) return;
        if (!ValueAnimator.areAnimatorsEnabled()) {
            // With animations off only the text is set; no pop, shake or extras run.
            if (tv != null && newValue != null) tv.setText("" + newValue);
            return;
        }
        popIn(target);
        ObjectAnimator shake = ObjectAnimator.ofFloat(target,
                StringDecoder.decode("").intern(), -2.5f, 2.0f, 0f);
        shake.setDuration(500);
        shake.setStartDelay(100);
        shake.setInterpolator(new DecelerateInterpolator());
        shake.start();
        if (tv != null && newValue != null) setAnimatedNumber(tv, newValue);
        burstDots(target);
        // A second burst 350 ms later, posted on target so it runs on the UI thread.
        target.postDelayed(() -> burstDots(target), 350);

        if (extras != null) {
            for (int i = 0; i < extras.length; i++) {
                final View v = extras[i];
                if (v == null) continue;
                // Each extra starts 120 ms after the previous one: i = 0 at 250 ms, i = 2 at 490
                // ms.
                v.postDelayed(() -> fadeSlideIn(v), 250 + i * 120);
            }
        }
    }

    /**
     * 从 target 中心沿抛物线迸发 8 颗粒子，向上散开后受重力下落并淡出，结束后从 rootView 移除。
     * 返回已启动的 ValueAnimator 列表。
     */
    public static java.util.List burstParticles(View target) {
        // Raw list of the started ValueAnimators; empty when nothing was launched.
        java.util.List out = new java.util.ArrayList();
        if (target == null || !ValueAnimator.areAnimatorsEnabled()) return out;
        View root = target.getRootView();
        if (!(root instanceof ViewGroup)) return out;
        ViewGroup vg = (ViewGroup) root;
        android.content.Context ctx = target.getContext();
        float density = ctx.getResources().getDisplayMetrics().density;
        int[] loc = new int[2];
        target.getLocationOnScreen(loc);
        // Centre in screen coordinates, used directly as margins in the root, which assumes the
        // root starts at the screen origin.
        int cx = loc[0] + target.getWidth() / 2;
        int cy = loc[1] + target.getHeight() / 2;
        int size = (int) (22f * density);
        java.util.Random rng = new java.util.Random();
        for (int i = 0; i < 8; i++) {
            View dot = new View(ctx);
            dot.setBackgroundResource(DrawableIds.particleBackground);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
            lp.leftMargin = cx - size / 2;
            lp.topMargin = cy - size / 2;
            vg.addView(dot, lp);
            // 抛物线：半圆形向上散开
            double angle = Math.toRadians(-160 + rng.nextDouble() * 140);
            float dx = (float) (Math.cos(angle) * (rng.nextFloat() * 120 + 120) * density);
            // The vertical speed range (160 to 280 dp) is larger than the horizontal (120 to 240
            // dp), so the spray is taller than wide.
            float dy = (float) (Math.sin(angle) * (rng.nextFloat() * 120 + 160) * density);
            float gravity = 900f * density;
            final float fDx = dx, fDy = dy, fGravity = gravity;
            ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
            a.setDuration(900);
            a.setInterpolator(new LinearInterpolator());
            a.addUpdateListener(anim -> {
                float t = (Float) anim.getAnimatedValue();
                dot.setTranslationX(fDx * t);
                // y = dy·t + ½·g·t². With dy = -200 dp and g = 900 dp, the dot peaks near t ≈ 0.22
                // at about -22 dp and ends at t = 1 at +250 dp, below its start.
                dot.setTranslationY(fDy * t + fGravity * 0.5f * t * t);
                // Alpha falls as 1 - t², slowly at first and fast near the end; scale shrinks
                // linearly to 0.7.
                dot.setAlpha(1f - t * t);
                float s = 1f - t * 0.3f;
                dot.setScaleX(s);
                dot.setScaleY(s);
            });
            a.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator an) {
                    // Each dot removes itself when its own animator ends, including when it is
                    // cancelled.
                    vg.removeView(dot);
                }
            });
            out.add(a);
            a.start();
        }
        return out;
    }

    /** 展开 / 收起 View：高度与透明度同时动画。 */
    public static void toggleExpand(View target, boolean expand) {
        if (target == null) return;
        if (!ValueAnimator.areAnimatorsEnabled()) {
            // Alpha is reset too, since an interrupted animated toggle may have left it partway.
            target.setVisibility(expand ? View.VISIBLE : View.GONE);
            target.setAlpha(1f);
            if (expand) {
                android.view.ViewGroup.LayoutParams lp = target.getLayoutParams();
                lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
                target.setLayoutParams(lp);
            }
            return;
        }
        View parent = (View) target.getParent();
        if (expand) {
            target.setVisibility(View.VISIBLE);
            // Measures the natural height with the parent's width as the limit; with no parent the
            // width limit is 0.
            target.measure(View.MeasureSpec.makeMeasureSpec(parent != null ? parent.getWidth() : 0, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Runs from 0 to the measured height in pixels over 250 ms, alongside a 250 ms
            // fade-in.
            ValueAnimator va = ValueAnimator.ofInt(0, target.getMeasuredHeight());
            va.setDuration(250);
            va.setInterpolator(new DecelerateInterpolator());
            va.addUpdateListener(anim -> {
                android.view.ViewGroup.LayoutParams lp = target.getLayoutParams();
                lp.height = (Integer) anim.getAnimatedValue();
                target.setLayoutParams(lp);
            });
            va.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(android.animation.Animator a) {
                    android.view.ViewGroup.LayoutParams lp = target.getLayoutParams();
                    // Restoring WRAP_CONTENT afterwards lets the view resize with later content
                    // changes.
                    lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
                    target.setLayoutParams(lp);
                }
            });
            target.setAlpha(0f);
            target.animate().alpha(1f).setDuration(250).start();
            va.start();
        } else {
            // Collapses from the current laid-out height, so a view never laid out collapses from
            // 0.
            ValueAnimator va = ValueAnimator.ofInt(target.getHeight(), 0);
            va.setDuration(200);
            va.setInterpolator(new DecelerateInterpolator());
            va.addUpdateListener(anim -> {
                android.view.ViewGroup.LayoutParams lp = target.getLayoutParams();
                lp.height = (Integer) anim.getAnimatedValue();
                target.setLayoutParams(lp);
            });
            va.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(android.animation.Animator a) {
                    // Hiding happens only at the end, then height, alpha and visibility-related
                    // state are reset so a later expand starts clean.
                    target.setVisibility(View.GONE);
                    android.view.ViewGroup.LayoutParams lp = target.getLayoutParams();
                    lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
                    target.setLayoutParams(lp);
                    target.setAlpha(1f);
                }
            });
            target.animate().alpha(0f).setDuration(200).start();
            va.start();
        }
    }

    public static void popIn(View target) {
        if (target == null || !ValueAnimator.areAnimatorsEnabled()) return;
        // The starting values are applied immediately, before the animation runs, so the view
        // appears to grow from 94% and fade in over 350 ms.
        target.setAlpha(0f);
        target.setScaleX(0.94f);
        target.setScaleY(0.94f);
        target.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(350)
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    /**
     * 从 target 中心向四周迸发 12 颗圆点粒子。
     * 每颗沿随机角度飞出 60-120dp，淡出并缩小；结束后从 rootView 移除。
     */
    public static void burstDots(View target) {
        if (target == null || !ValueAnimator.areAnimatorsEnabled()) return;
        android.view.View root = target.getRootView();
        if (!(root instanceof ViewGroup)) return;
        ViewGroup vg = (ViewGroup) root;
        android.content.Context ctx = target.getContext();
        float density = ctx.getResources().getDisplayMetrics().density;
        int[] loc = new int[2];
        target.getLocationOnScreen(loc);
        int cx = loc[0] + target.getWidth() / 2;
        int cy = loc[1] + target.getHeight() / 2;
        int size = (int) (8f * density);
        java.util.Random rng = new java.util.Random();
        for (int i = 0; i < 12; i++) {
            View dot = new View(ctx);
            dot.setBackgroundResource(DrawableIds.dotBackground);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
            lp.leftMargin = cx - size / 2;
            lp.topMargin = cy - size / 2;
            vg.addView(dot, lp);
            // Full-circle random angle with distances from 60 to 120 dp, shrinking to half size
            // while fading over 650 ms.
            double angle = rng.nextDouble() * Math.PI * 2;
            float distance = (60f + rng.nextFloat() * 60f) * density;
            dot.animate()
                    .translationX((float) (Math.cos(angle) * distance))
                    .translationY((float) (Math.sin(angle) * distance))
                    .alpha(0f).scaleX(0.5f).scaleY(0.5f)
                    .setDuration(650).setInterpolator(new DecelerateInterpolator())
                    .withEndAction(() -> vg.removeView(dot)).start();
        }
    }

    /** 轻微脉冲缩放。 */
    public static void pulse(View target) {
        if (target == null || !ValueAnimator.areAnimatorsEnabled()) return;
        // Scales 1 → 1.07 → 1 over 450 ms.
        ValueAnimator va = ValueAnimator.ofFloat(1f, 1.07f, 1f);
        va.setDuration(450);
        va.setInterpolator(new DecelerateInterpolator());
        va.addUpdateListener(anim -> {
            float s = (Float) anim.getAnimatedValue();
            target.setScaleX(s); target.setScaleY(s);
        });
        va.start();
    }

    /** 给可点击元素挂按下 98% 缩放，抬起或取消时恢复。设 setOnTouchListener。 */
    public static void addPressScale(View target) {
        if (target == null) return;
        // Replaces any existing touch listener on the view.
        target.setOnTouchListener((v, ev) -> {
            if (!v.isEnabled()) return false;
            if (!ValueAnimator.areAnimatorsEnabled()) return false;
            if (ev.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                v.animate().scaleX(0.98f).scaleY(0.98f).setDuration(120).start();
            } else if (ev.getAction() == android.view.MotionEvent.ACTION_UP
                    || ev.getAction() == android.view.MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
            }
            // Always returns false so the view's normal click and press handling still receives
            // every event.
            return false;
        });
    }

    public static void fadeSlideIn(View target) {
        if (target == null) return;
        if (!ValueAnimator.areAnimatorsEnabled()) {
            target.setAlpha(1f);
            target.setTranslationY(0f);
            return;
        }
        target.setAlpha(0f);
        // The 28 offset is in pixels, not dp, so the slide distance varies with screen density.
        target.setTranslationY(28f);
        target.animate().alpha(1f).translationY(0f).setDuration(350)
                .setInterpolator(new DecelerateInterpolator()).start();
    }
}
