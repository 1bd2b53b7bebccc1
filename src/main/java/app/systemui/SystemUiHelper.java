/*
 * Toggles a system UI visibility bit on a window's decor view and writes a layout-parameter field,
 * both of which are resolved by reflection once in the static initializer. setWindowSystemUiFlag
 * is the public entry point. It sets or clears the bit, then forces the field to 0, and applies
 * changes only when a value actually differs. A failed lookup leaves its static field null or
 * zero, which makes the matching step a no-op.
 */
package app.systemui;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import apkmanager.stringen.v1.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class SystemUiHelper {
  private static Method activityBooleanMethod;
  private static Method activityIntMethod;
  private static Field layoutParamsField;
  private static int systemUiFlag;

  /**
   * 在DecorView上设置或清除通过反射得到的systemUi标志位，并将LayoutParams字段重置为0
   * 
   * @param window Window
   * @param enable 是否设置标志位
   */
  public static void setWindowSystemUiFlag(Window window, boolean enable) {
    View decorView = window.getDecorView();//获取DecorView
    if (decorView != null) {
      setSystemUiFlag(decorView, enable);

      setLayoutParamsField(window, 0);
    }
  }

  /**
   * 通过反射修改LayoutParams的字段值
   * 
   * @param window Window
   * @param value 要设置的值
   */
  private static void setLayoutParamsField(Window window, int value) {
    WindowManager.LayoutParams attributes = window.getAttributes();//通过LayoutParams特征值修改。
    Field field = layoutParamsField;
    if (field != null) {
      try {
        // Comparing first skips setAttributes, which relayouts the window, when the field already
        // holds the value.
        if (field.getInt(attributes) != value) {
          layoutParamsField.set(attributes, value);
          window.setAttributes(attributes);
        }
      } catch (IllegalAccessException ignore) {
      }
    }
  }

  /**
   * 设置或清除view的systemUi标志位
   * 
   * @param view 要修改的view
   * @param enable 是否设置标志位
   */
  private static void setSystemUiFlag(View view, boolean enable) {
    int systemUi = view.getSystemUiVisibility();//获取DecorView的systemUi
    // Example: with systemUi 0x0100 and flag 0x2000, enable gives 0x2100 and disable leaves
    // 0x0100; a flag of 0 changes nothing.
    int newSystemUi = enable ? systemUi | systemUiFlag : systemUi & ~systemUiFlag;
    if (newSystemUi != systemUi) {
      view.setSystemUiVisibility(newSystemUi);
    }
  }

  static {
    String methodName = StringDecoder.decode("").intern();
    try {
      // Both the int and the boolean overloads of the same decoded method name are looked up, and
      // a missing one stays null.
      activityIntMethod = Activity.class.getMethod(methodName, int.class);
    } catch (NoSuchMethodException ignore) {
    }
    try {
      activityBooleanMethod = Activity.class.getMethod(methodName, boolean.class);
    } catch (NoSuchMethodException ignore) {
    }
    try {
      layoutParamsField = WindowManager.LayoutParams.class.getField(StringDecoder.decode("").intern());
    } catch (NoSuchFieldException ignore) {
    }
    try {
      // getInt(null) reads a static int field of View; if the field is absent or inaccessible,
      // systemUiFlag stays 0.
      systemUiFlag = View.class.getField(StringDecoder.decode("").intern()).getInt(null);
    } catch (NoSuchFieldException | IllegalAccessException ignore) {
    }
  }
}
