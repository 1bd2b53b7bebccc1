/*
 * Holds shared static display state and helpers. The dp, sp and cm conversions read density and
 * displayMetrics, so they give default results until init replaces those values. Other helpers
 * cache typefaces per asset path, post work to the AppContext main handler, tint scroll edge
 * effects and format counts with thousands groups and unit suffixes. formatWithUnit falls back on
 * formatCount for values under its scale.
 */
package app.util;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Vibrator;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.DecelerateInterpolator;
import android.widget.EdgeEffect;
import android.widget.ScrollView;
import android.widget.TextView;

import apkmanager.stringen.v1.StringDecoder;

import core.AppContext;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

public abstract class DisplayUtils {
  public static Paint paint;
  public static DecelerateInterpolator interpolator = new DecelerateInterpolator();
  /**
   * Keyed by asset path, and guarded by synchronizing on itself in getTypeface.
   */
  private static final Hashtable fontCache = new Hashtable();
  public static DisplayMetrics displayMetrics = new DisplayMetrics();
  public static float density = 1;
  public static boolean fallbackEnabled = false;
  public static boolean animEnabled = true;
  public static final Rect tmpRect = new Rect();
  public static final RectF tmpRectF = new RectF();
  public static Point screenSize = new Point();
  public static float flingSpeed = 60;
  /**
   * Subtracted from screenSize.y in getStableInsetBottom, so a view that is this much shorter than
   * the screen still counts as full height.
   */
  public static int statusBarOffset = 0;
  private static final boolean isApi29Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
  /**
   * Suffixes indexed by the number of divisions by 1000 in formatWithUnit. Index 0 is empty, and
   * the loop stops at index 5.
   */
  public static final String[] units = new String[] {"",
                                                     StringDecoder.decode("").intern(),
                                                     StringDecoder.decode("").intern(),
                                                     StringDecoder.decode("").intern(),
                                                     StringDecoder.decode("").intern(),
                                                     StringDecoder.decode("").intern()};

  public static interface DisplayMarker {
  }

  /**
   * Clears the text selection when a touch ends or is cancelled. Any exception from the link
   * handling is swallowed and reported as an unhandled event by returning false.
   */
  public static class SafeLinkMovementMethod extends LinkMovementMethod {
    @Override public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
      try {
        boolean res = super.onTouchEvent(widget, buffer, event);
        if (event.getAction() == MotionEvent.ACTION_UP ||
            event.getAction() == MotionEvent.ACTION_CANCEL) {
          Selection.removeSelection(buffer);
        }
        return res;
      } catch (Exception e) {}
      return false;
    };
  }

  /**
   * Rounds up, so any positive fraction becomes a whole pixel: with density 2.625, 1 dp gives
   * ceil(2.625) = 3.
   */
  public static int dpToPx(float dp) {
    if (dp == 0) {
      return 0;
    }
    return (int) Math.ceil(density * dp);
  }

  public static float dpToPxFloat(float dp) {
    if (dp == 0) {
      return 0;
    }
    return density * dp;
  }

  /**
   * Divides by the horizontal or vertical dots per inch to get inches, then multiplies by 2.54 cm
   * per inch. For example, 420 px at 420 xdpi gives 2.54 cm.
   */
  public static float pxToCm(float px, boolean isWidth) {
    return px / (isWidth ? displayMetrics.xdpi : displayMetrics.ydpi) * 2.54f;
  }

  public static int getScreenHeight() {
    return displayMetrics.heightPixels;
  }

  public static int getScreenWidth() {
    return displayMetrics.widthPixels;
  }

  /**
   * Builds a typeface once per asset path and returns the cached one on later calls. On API 26 and
   * above it uses a builder, setting weight 700 or italic when the path contains the matching
   * decoded marker. A failure returns null and caches nothing, so the next call tries again.
   */
  public static Typeface getTypeface(String assetPath) {
    synchronized (fontCache) {
      if (!fontCache.containsKey(assetPath)) {
        try {
          Typeface typeface;
          if (Build.VERSION.SDK_INT >= 26) {
            TypefaceBuilderCheck.verify();
            Typeface.Builder builder = FontBuilderFactory.create(AppContext.getInstance().getContext().getAssets(), assetPath);
            if (assetPath.contains(StringDecoder.decode("").intern())) {
              builder.setWeight(700);
            }
            if (assetPath.contains(StringDecoder.decode("").intern())) {
              builder.setItalic(true);
            }
            typeface = builder.build();
          } else {
            typeface = Typeface.createFromAsset(AppContext.getInstance().getContext().getAssets(), assetPath);
          }
          fontCache.put(assetPath, typeface);
        } catch (Exception e) {
          return null;
        }
      }
      return (Typeface) fontCache.get(assetPath);
    }
  }

  /**
   * Returns 0 for a null view or for one whose height equals the screen height, with or without
   * statusBarOffset removed. Otherwise it reads the stable bottom inset from the root window
   * insets, and returns 0 if those are absent or the call throws.
   */
  public static int getStableInsetBottom(View view) {
    if (view != null && view.getHeight() != screenSize.y && view.getHeight() != screenSize.y - statusBarOffset) {
      try {
        WindowInsets insets = view.getRootWindowInsets();
        if (insets != null) {
          return insets.getStableInsetBottom();
        }
      } catch (Exception ignore) {}
    }
    return 0;
  }

  // True if the text contains a character from the Hebrew or Arabic blocks
  public static boolean hasRtlCharacters(CharSequence text) {
    if (text != null && text.length() > 0) {
      for (int i = 0; i < text.length(); i++) {
        char ch = text.charAt(i);
        if (ch >= '\u0590' && ch <= '\u06ff') {
          return true;
        }
      }
    }
    return false;
  }

  public static boolean isTablet() {
    return false;
  }

  public static boolean isCompactMode() {
    return false;
  }

  public static float lerp(float startValue, float endValue, float t) {
    return startValue + t * (endValue - startValue);
  }

  /**
   * Truncates toward zero: lerpInt(0, 10, 0.55f) gives (int) 5.5 = 5.
   */
  public static int lerpInt(int startValue, int endValue, float t) {
    return (int) (startValue + t * (endValue - startValue));
  }

  public static float pxToSp(float px) {
    return px / displayMetrics.scaledDensity;

  }

  /**
   * Takes max before min. NaN maps to min and either infinity maps to max. For example, clamp(5,
   * 3, 0) gives 3.
   */
  public static float clamp(float val, float max, float min) {
    if (Float.isNaN(val))
      return min;
    if (Float.isInfinite(val))
      return max;
    return Math.max(Math.min(val, max), min);
  }

  public static void postOnMain(Runnable runnable) {
    postDelayedOnMain(runnable, 0);
  }
  /**
   * Drops the runnable without running it while AppContext.handler is null. A delay of exactly 0
   * uses post instead of postDelayed.
   */
  public static void postDelayedOnMain(Runnable runnable, long delay) {
    if (AppContext.handler == null) {
      return;
    }
    if (delay == 0) {
      AppContext.handler.post(runnable);
    } else {
      AppContext.handler.postDelayed(runnable, delay);
    }
  }

  public static void cancelOnMain(Runnable runnable) {
    if (AppContext.handler == null) {
      return;
    }
    AppContext.handler.removeCallbacks(runnable);
  }

  /**
   * Should run before the conversions are used, because it replaces the default density and
   * metrics. The shared paint gets anti-aliasing and ARGB colour 0x2a000000, a translucent black.
   */
  public static void init(float density) {
    DisplayUtils.density = density;
    displayMetrics = AppContext.getInstance().getContext().getResources().getDisplayMetrics();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(0x2a000000);
  }

  /**
   * On API 29 and above it uses the public edge-effect setters. Older versions read two EdgeEffect
   * fields by reflection, with field names decoded at runtime, and ignore any failure, leaving the
   * colour unchanged.
   */
  public static void setEdgeEffectColor(ScrollView scrollView, int color) {
    if (Build.VERSION.SDK_INT >= 29) {
      scrollView.setTopEdgeEffectColor(color);
      scrollView.setBottomEdgeEffectColor(color);
    } else {
      try {
        Field edgeGlowTop = ScrollView.class.getDeclaredField(StringDecoder.decode("").intern());
        edgeGlowTop.setAccessible(true);
        EdgeEffect mEdgeGlowTop = (EdgeEffect) edgeGlowTop.get(scrollView);
        if (mEdgeGlowTop != null) {
          mEdgeGlowTop.setColor(color);
        }

        Field edgeGlowBottom = ScrollView.class.getDeclaredField(StringDecoder.decode("").intern());
        edgeGlowBottom.setAccessible(true);
        EdgeEffect mEdgeGlowBottom = (EdgeEffect) edgeGlowBottom.get(scrollView);
        if (mEdgeGlowBottom != null) {
          mEdgeGlowBottom.setColor(color);
        }
      } catch (Exception ignore) {}
    }
  }

  public static int spToPx(float sp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
  }

  public static void hapticFeedback(View view) {
    try {
      if (view != null && view.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Feedback is given only when the vibrator reports amplitude control.
        // FLAG_IGNORE_VIEW_SETTING makes it ignore the view's own haptic setting.
        Vibrator vibrator = (Vibrator)view.getContext().getSystemService(StringDecoder.decode("").intern());
        if (vibrator.hasAmplitudeControl()) {
          view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
      }
    } catch (Exception ignore) { }
  }

	/**
	 * Splits the number into three-digit groups from the right. Every group except the most
	 * significant is formatted with a decoded pattern, and the groups are joined most significant
	 * first with a decoded separator. For example, 1234567 yields the groups 567, 234 and then 1,
	 * and prints as 1, 234, 567 joined.
	 */
	public static String formatCount(int count) {
		if (count < 1000) {
			return Integer.toString(count);
		}

		ArrayList<String> tokens = new ArrayList<>();

		int unit = 1000;
		while (count != 0) {
			int mod = count % unit;
			count /= unit;
			if (count > 0) {
				tokens.add(String.format(Locale.ENGLISH, StringDecoder.decode("").intern(), mod));
			} else {
				tokens.add(Integer.toString(mod));
			}
		}

		StringBuilder sb = new StringBuilder();
		for (int i = tokens.size() - 1; i >= 0; i--) {
			sb.append(tokens.get(i));
			if (i != 0) {
				sb.append(StringDecoder.decode("").intern());
			}
		}

		return sb.toString();
	}

	/**
	 * A unit of 0 means scale by the value itself, and a unit under 1000 returns the grouped
	 * count. Each division by 1000 moves one suffix along. For example, value 2500 with unit 0
	 * divides once to 2.5 at index 1, and takes the fractional branch truncated to one decimal. A
	 * value of 0, or a scaled value under 0.1, returns the decoded spacer.
	 */
	public static String formatWithUnit(final int value, int unit) {
		String space = StringDecoder.decode("").intern();
		if (value == 0) {
			return space;
		}
		float val = value;
		if (unit == 0) {
			unit = value;
		}
		if (unit < 1000) {
			return formatCount(value);
		}

		int index = 0;
		while (unit >= 1000 && index < units.length - 1) {
			unit /= 1000;
			val /= 1000.0f;
			index++;
		}
		if (val < 0.1) {
			return space;
		}
		if ((int) val == val) {
			return String.format(Locale.ENGLISH, StringDecoder.decode("").intern(), formatCount((int)val), units[index]);
		} else {
			return String.format(Locale.ENGLISH, StringDecoder.decode("").intern(), ((int)(val * 10) / 10.0f), units[index]);
		}
	}
}
