/*
 * Identifies the device's ROM once, answers yes/no checks against it, and opens a system page for
 * the app based on the result. isRomName runs a chain of command probes through readCommandOutput.
 * It caches the first non-empty result in the shared static fields romName and romValue, so only
 * the first check launches processes. Each of the five isXxxRom methods compares that cached name
 * with a different decoded name. openAppPage sends the first ROM to its own intent builder and
 * otherwise builds a generic intent whose extras depend on the SDK level.
 */
package app.systemui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * ============================================================
 * 文件描述:    ROM管理工具类
 * ============================================================
 */
public abstract class RomUtils {
  /**
   * ROM的名称
   */
  private static String romName = null;
  /**
   * 识别ROM时读取到的值
   */
  private static String romValue = null;

  private static boolean isRomName(String name) {
    // Once romName is set, later calls only compare strings and never rerun the probes.
    if (romName != null) {
      return romName.equals(name);
    } else {
      // Probes run in a fixed order, and the first one with non-empty output decides romName,
      // while romValue keeps that output.
      romValue = readCommandOutput(StringDecoder.decode("").intern());
      if (!TextUtils.isEmpty(romValue)) {
        romName = StringDecoder.decode("").intern();
      } else {
        romValue = readCommandOutput(StringDecoder.decode("").intern());
        if (!TextUtils.isEmpty(romValue)) {
          romName = StringDecoder.decode("").intern();
        } else {
          romValue = readCommandOutput(StringDecoder.decode("").intern());
          if (!TextUtils.isEmpty(romValue)) {
            romName = StringDecoder.decode("").intern();
          } else {
            romValue = readCommandOutput(StringDecoder.decode("").intern());
            if (!TextUtils.isEmpty(romValue)) {
              romName = StringDecoder.decode("").intern();
            } else {
              romValue = readCommandOutput(StringDecoder.decode("").intern());
              if (!TextUtils.isEmpty(romValue)) {
                romName = StringDecoder.decode("").intern();
              } else {
                // When no command printed anything, the upper-cased build display string is
                // checked for one more decoded name.
                romValue = android.os.Build.DISPLAY;
                String displayName = StringDecoder.decode("").intern();
                if (romValue.toUpperCase().contains(displayName)) {
                  romName = displayName;
                } else {
                  romValue = StringDecoder.decode("").intern();
                  // As the last fallback, the upper-cased manufacturer becomes romName, so the
                  // detection always ends with some name to compare.
                  romName = Build.MANUFACTURER.toUpperCase();
                }
              }
            }
          }
        }
      }
      return romName.equals(name);
    }
  }

  /** 执行命令并读取第一行输出 */
  private static String readCommandOutput(String argument) {
    BufferedReader reader = null;
    String line;
    try {
      // The argument is appended to a decoded command prefix and run as a separate process, and
      // only the first line of its output is read.
      Process process = Runtime.getRuntime().exec(StringDecoder.decode("").intern() + argument);
      reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024); //BufferedReader方式读取
      // readLine returns null when the process prints nothing, and TextUtils.isEmpty treats that
      // the same as empty output.
      line = reader.readLine();
      reader.close();
    } catch (IOException exception) {
      // A failure to start the process or read from it yields null, so the caller moves on to the
      // next probe.
      return null;
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException exception1) {
          exception1.printStackTrace();
        }
      }
    }
    return line;
  }

  public static boolean isFirstRom() {
    return isRomName(StringDecoder.decode("").intern());
  }

  public static boolean isSecondRom() {
    return isRomName(StringDecoder.decode("").intern());
  }

  public static boolean isThirdRom() {
    return isRomName(StringDecoder.decode("").intern());
  }

  public static boolean isFourthRom() {
    return isRomName(StringDecoder.decode("").intern());
  }

  public static boolean isFifthRom() {
    return isRomName(StringDecoder.decode("").intern());
  }

  /** 跳转至应用对应的界面 */
  public static void openAppPage(Context context, String value) {
    if (isFirstRom()) {
      openAppPageOnFirstRom(context, value);
    } else {
      Intent intent = new Intent();
      String name;
      // From Android O on, the intent carries the caller's value as an extra; older versions set a
      // different action without it.
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        name = StringDecoder.decode("").intern();
        intent.setAction(name);
        name = StringDecoder.decode("").intern();
        intent.putExtra(name, value);
      } else {
        name = StringDecoder.decode("").intern();
        intent.setAction(name);
      }

      // On both SDK branches the app's uid and package name are added as extras.
      int uid = context.getApplicationInfo().uid;
      name = StringDecoder.decode("").intern();
      intent.putExtra(name, uid);
      name = StringDecoder.decode("").intern();
      String packageName = context.getPackageName();
      intent.putExtra(name, packageName);
      context.startActivity(intent);
    }

  }

  public static void openAppPageOnFirstRom(Context context, String value) {
    try {
      Intent intent = new Intent();
      // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context; the O and
      // later branch builds a separate intent with the same flag.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      int sdkInt = Build.VERSION.SDK_INT;
      String tag = StringDecoder.decode("").intern();
      String name;
      String packageName;
      Intent pageIntent;
      if (sdkInt >= Build.VERSION_CODES.O) {
        name = StringDecoder.decode("").intern();
        pageIntent = new Intent(name);
        pageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        name = StringDecoder.decode("").intern();
        packageName = context.getPackageName();
        pageIntent.putExtra(name, packageName);
        name = StringDecoder.decode("").intern();
        pageIntent.putExtra(name, value);
        context.startActivity(pageIntent);
        Log.e(tag, StringDecoder.decode("").intern());
      } else {
        name = StringDecoder.decode("").intern();
        intent.setAction(name);
        name = StringDecoder.decode("").intern();
        packageName = context.getPackageName();
        intent.putExtra(name, packageName);
        name = StringDecoder.decode("").intern();
        int uid = context.getApplicationInfo().uid;
        intent.putExtra(name, uid);
        context.startActivity(intent);
        Log.e(tag, StringDecoder.decode("").intern());
      }
    } catch (Exception e) {
      // Any exception, including a failed activity start, is printed and swallowed, so callers get
      // no signal of failure.
      e.printStackTrace();
    }

  }
}
