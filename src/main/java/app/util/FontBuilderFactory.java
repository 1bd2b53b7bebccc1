package app.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * Makes the Typeface.Builder of a font file among the app's assets.
 */
public abstract class FontBuilderFactory {

  public static Typeface.Builder create(AssetManager assets, String assetPath) {
    return new Typeface.Builder(assets, assetPath);
  }
}
