package app.util;

import android.os.Build;

/**
 * Makes sure Typeface.Builder is there (API 26) before DisplayUtils builds a font with it.
 */
public abstract class TypefaceBuilderCheck {

  public static void verify() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      throw new UnsupportedOperationException("Typeface.Builder needs API 26, this is API " + Build.VERSION.SDK_INT);
    }
  }
}
