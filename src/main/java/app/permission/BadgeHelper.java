/*
 * Sets the launcher icon badge count through one of three delivery paths, chosen by a ROM name
 * that is detected once per process. isRomMatch runs up to three shell commands through
 * execAndReadLine and takes the first one whose first output line is non-empty to pick a name; if
 * none produces output, it uses the upper-cased device manufacturer. The name is cached in static
 * fields, so later checks are plain string comparisons. updateBadgeCount tries the provider,
 * intent and fallback checks in that order and uses only the first that matches, either a content
 * provider call or a broadcast.
 */
package app.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringDecoder;

import app.util4.CollectionUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class BadgeHelper {
    private static String romOutput;
    private static String romName;

    /**
     * Returns true when at least one receiver resolves for the intent, which lets the fallback
     * path switch to the provider call when a broadcast would reach nobody.
     */
    public static boolean hasBroadcastReceiver(Context context, Intent intent) {
        return CollectionUtils.isNotEmpty(context.getPackageManager().queryBroadcastReceivers(intent, 0));
    }

    // Detects the ROM once and caches its name for later checks.
    private static boolean isRomMatch(String rom) {
        // Once romName is set, the detection commands never run again and every later call only
        // compares strings.
        String cachedRom = romName;
        if (cachedRom != null) {
            return cachedRom.equals(rom);
        }
        // Probes run in order, and a probe counts only when its first output line is non-empty. A
        // null return from execAndReadLine after an IOException also moves on to the next probe.
        romOutput = execAndReadLine(StringDecoder.decode("").intern());
        if (!TextUtils.isEmpty(romOutput)) {
            romName = StringDecoder.decode("").intern();
        } else {
            romOutput = execAndReadLine(StringDecoder.decode("").intern());
            if (!TextUtils.isEmpty(romOutput)) {
                romName = StringDecoder.decode("").intern();
            } else {
                romOutput = execAndReadLine(StringDecoder.decode("").intern());
                if (!TextUtils.isEmpty(romOutput)) {
                    romName = StringDecoder.decode("").intern();
                } else {
                    romOutput = StringDecoder.decode("").intern();
                    // When no probe produced output, the name comes from the manufacturer in upper
                    // case, so a match on this branch needs the compared constant to be upper case
                    // too.
                    romName = Build.MANUFACTURER.toUpperCase();
                }
            }
        }
        // romName is assigned on every branch above, so equals cannot be called on null.
        return romName.equals(rom);
    }

    /**
     * Runs a decoded prefix plus str as a command and returns only the first line of its standard
     * output. It returns null on an IOException or when the output is empty; any other throwable
     * is rethrown after the reader is closed.
     */
    private static String execAndReadLine(String str) {
        BufferedReader bufferedReader = null;
        try {
            Process exec = Runtime.getRuntime().exec(StringDecoder.decode("").intern() + str);
            // Only one line is read, so the 1024-character buffer bounds the work done here.
            bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()), 1024);
            str = bufferedReader.readLine();
            bufferedReader.close();
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return str;
        } catch (IOException e2) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            // Non-IO failures propagate to isRomMatch and its callers.
            throw th;
        }
    }

    /**
     * Each of these three checks compares the cached name with a different decoded constant, and
     * whichever runs first triggers the one-time detection.
     */
    public static boolean usesProviderBadge() {
        return isRomMatch(StringDecoder.decode("").intern());
    }

    public static boolean usesFallbackBadge() {
        return isRomMatch(StringDecoder.decode("").intern());
    }

    public static boolean usesIntentBadge() {
        return isRomMatch(StringDecoder.decode("").intern());
    }

    // Sets the launcher badge count with the mechanism of the detected ROM.
    static void updateBadgeCount(Context context, int count) {
        // If none of the three checks matches, the method returns without changing the badge.
        boolean providerBadge = usesProviderBadge();
        // The suffix is appended to the account to form the second identifier that both the
        // provider and intent paths send.
        String suffix = StringDecoder.decode("").intern();
        if (providerBadge) {
            try {
                Bundle bundle = new Bundle();
                // account comes from the PushClient singleton. Before init has run it is null, and
                // the concatenation below then yields the text "null" followed by the suffix.
                bundle.putString(StringDecoder.decode("").intern(), PushClient.getInstance().account);
                bundle.putString(StringDecoder.decode("").intern(), PushClient.getInstance().account + suffix);
                bundle.putInt(StringDecoder.decode("").intern(), count);
                // Any exception from the provider call is caught and logged, so a missing provider
                // leaves the badge unchanged instead of failing the caller.
                context.getContentResolver().call(Uri.parse(StringDecoder.decode("").intern()), StringDecoder.decode("").intern(), null, bundle);
            } catch (Exception unused) {
                Log.e(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
            }
        } else if (usesIntentBadge()) {
            try {
                Intent intent = new Intent(StringDecoder.decode("").intern());
                intent.putExtra(StringDecoder.decode("").intern(), context.getPackageName());
                intent.putExtra(StringDecoder.decode("").intern(), PushClient.getInstance().account + suffix);
                intent.putExtra(StringDecoder.decode("").intern(), count);
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (usesFallbackBadge()) {
            try {
                if (count == 0) {
                    // On this path zero is sent as -1 to both the broadcast and the provider. For
                    // example, the 0 sent by PushClient.clearBadgeAndService arrives here as -1.
                    count = -1;
                }
                Intent intent2 = new Intent(StringDecoder.decode("").intern());
                intent2.putExtra(StringDecoder.decode("").intern(), context.getPackageName());
                intent2.putExtra(StringDecoder.decode("").intern(), count);
                // The same count is stored under two extra keys.
                intent2.putExtra(StringDecoder.decode("").intern(), count);
                // If a receiver exists, the method broadcasts and returns; otherwise it falls
                // through to the provider call below.
                if (hasBroadcastReceiver(context, intent2)) {
                    context.sendBroadcast(intent2);
                    return;
                }
                try {
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt(StringDecoder.decode("").intern(), count);
                    context.getContentResolver().call(Uri.parse(StringDecoder.decode("").intern()), StringDecoder.decode("").intern(), null, bundle2);
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
