package app.systemui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;

/**
 * The heights of the status and navigation bars, read from the framework's dimen resources.
 */
public abstract class WindowUtils {

  public static int getStatusBarHeight(Activity activity) {
    return getSystemDimen(activity.getResources(), "status_bar_height");
  }

  public static int getNavigationBarHeight(Activity activity) {
    return getSystemDimen(activity.getResources(), "navigation_bar_height");
  }

  /**
   * Whether the screen shows a navigation bar: the framework's own setting, or when it has none, whether the real
   * display is larger than the part of it the app gets.
   */
  public static boolean hasNavigationBar(Activity activity) {
    Resources res = activity.getResources();
    int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
    if (id > 0) {
      return res.getBoolean(id);
    }
    Display display = activity.getWindowManager().getDefaultDisplay();
    Point size = new Point();
    Point realSize = new Point();
    display.getSize(size);
    display.getRealSize(realSize);
    return realSize.x != size.x || realSize.y != size.y;
  }

  private static int getSystemDimen(Resources res, String name) {
    int id = res.getIdentifier(name, "dimen", "android");
    return id > 0 ? res.getDimensionPixelSize(id) : 0;
  }
}
