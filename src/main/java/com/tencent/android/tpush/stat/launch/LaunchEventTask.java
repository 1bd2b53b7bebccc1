/*
 * Decides from Activity lifecycle timestamps whether an activity creation counts as an app launch,
 * and reports launch statistics on CommonWorkingThread. onActivityResumed records the resume time;
 * onActivityCreated asks getLaunchState for a state of 2, 1 or -1 and, once onAppInitialized has
 * stored the package name, runs a task at once for 1 or 2. Before that, only a state-2 launch is
 * held in pendingTask, and onAppInitialized executes it later. On the worker, TRun checks the
 * context, the report permission and the active count; only state-2 tasks send the first-launch
 * and launch events, and every task that passes the checks sets SdkSwitch status to true.
 */
package com.tencent.android.tpush.stat.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import com.tencent.android.tpush.InnerTpnsActivity;
import com.tencent.android.tpush.TpnsActivity;
import com.tencent.android.tpush.common.SdkSwitch;
import com.tencent.android.tpush.common.StringUtils;
import com.tencent.android.tpush.logging.TLogger;
import com.tencent.android.tpush.stat.ServiceStat;
import com.tencent.tpns.baseapi.base.PushPreferences;
import com.tencent.tpns.baseapi.base.util.CloudManager;
import com.tencent.tpns.baseapi.base.util.CommonWorkingThread;
import com.tencent.tpns.baseapi.base.util.TTask;
import com.tencent.tpns.baseapi.base.util.Util;

import java.util.Set;

public class LaunchEventTask extends TTask {
    private Context appContext;
    private Intent launchIntent;
    private String activityClassName;
    /**
     * Holds the getLaunchState value, 1 or 2; only 2 makes TRun send reports.
     */
    private int launchSource;

    /**
     * Time of the last onActivityResumed call
     */
    private static long lastActivityTime;

    /**
     * Set by the first onActivityCreated after a resume, reset by onActivityResumed
     */
    private static long lastLaunchTime;

    /**
     * Value stored by onAppInitialized; launches are reported directly once it is non-empty
     */
    private static String pendingProcessTag;

    /**
     * Set when a launch is detected before onAppInitialized has stored a value
     */
    private static volatile boolean hasPendingLaunch;

    /**
     * Launch task held until onAppInitialized executes it
     */
    private static LaunchEventTask pendingTask;

    public LaunchEventTask(Context context, Intent intent, String activityName, int source) {
        super(StringDecoder.decode("").intern());
        launchIntent = intent;
        activityClassName = activityName;
        appContext = context;
        launchSource = source;
    }

    /**
     * Returns null for a null activity; the task keeps the application context, the activity's
     * intent and its component class name.
     */
    private static LaunchEventTask createTask(Activity activity, String callbackInfo, int source) {
        if (activity == null) {
            TLogger.d(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
            return null;
        }
        Intent intent = activity.getIntent();
        String activityName = activity.getComponentName().getClassName();
        return new LaunchEventTask(activity.getApplicationContext(), intent, activityName, source);
    }

    @Override
    public void TRun() {
        if (appContext == null) {
            TLogger.d(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
            return;
        }

        if (!StringUtils.isReportAllowed(appContext)) {
            TLogger.d(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
            return;
        }

        int activeCount = StringUtils.getActiveCount(appContext);
        // A positive active count ends the task before SdkSwitch.setStatus is reached.
        if (activeCount > 0) {
            TLogger.d(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
            return;
        }

        if (launchSource == 2) {
            reportFirstLaunch();
            reportLaunch();
        }

        // Reached for source 1 too, so such tasks set the switch without reporting.
        SdkSwitch.setStatus(appContext, true);
    }

    private void reportFirstLaunch() {
        if (StringUtils.isPackageValid(appContext, appContext.getPackageName())) {
            // The stored flag defaults to true and is set to false right after the report, so the
            // first-launch event is sent once while that stored value stays false.
            if (PushPreferences.getBoolean(appContext, StringDecoder.decode("").intern(), true)) {
                ServiceStat.reportCustomData4FirstLaunch(appContext);
                PushPreferences.putBoolean(appContext, StringDecoder.decode("").intern(), false);
            }
        }
    }

    public static void onActivityCreated(Activity activity, String callbackInfo) {
        try {
            if (activity == null) {
                TLogger.w(StringDecoder.decode("").intern(), StringDecoder.decode("")
                        .intern() +callbackInfo);
                return;
            }
            // The state is read before the initialization check, so a held task carries the state
            // seen at creation time.
            int action = getLaunchState();
            if (shouldSkipLaunch(activity)) {
                if (action > 0) {
                    executeLaunchTask(activity, callbackInfo, action);
                }
                // Recording a launch makes getLaunchState return -1 for later creations until
                // onActivityResumed clears it.
                if (lastLaunchTime == 0L) {
                    lastLaunchTime = System.currentTimeMillis();
                }
            } else if (action == 2) {
                hasPendingLaunch = true;
                pendingTask = createTask(activity, callbackInfo, action);
            }
        } catch (Throwable e) {
        }
    }

    private static void executeLaunchTask(Activity activity, String callbackInfo, int source) {
        try {
            LaunchEventTask task = createTask(activity, callbackInfo, source);
            if (task != null) {
                CommonWorkingThread.getInstance().execute(task);
            }
            // Pending state is cleared even when no task was created, since a launch is now being
            // handled.
            pendingTask = null;
            hasPendingLaunch = false;
        } catch (Throwable e) {
            String errorMsg = StringDecoder.decode("").intern() + e.getMessage();
            TLogger.d(StringDecoder.decode("").intern(), errorMsg);
        }
    }

    /**
     * Returns true when the context is non-null and onAppInitialized has stored a non-empty value
     *
     * @param context Application context
     */
    private static boolean shouldSkipLaunch(Context context) {
        if (context == null) {
            return false;
        }
        boolean hasPending = !StringUtils.isEmpty(pendingProcessTag);
        boolean isSameProcess = !StringUtils.isEmpty(pendingProcessTag);
        return hasPending || isSameProcess;
    }

    /**
     * 2: no launch recorded and more than 30s since the last resume;
     * 1: no launch recorded and more than 8s; -1 otherwise
     */
    private static int getLaunchState() {
        synchronized (LaunchEventTask.class) {
            long currentTime = System.currentTimeMillis();
            // lastActivityTime starts at 0, so a cold start gives a huge gap and state 2; after a
            // resume, a creation 10000 ms later gives 1, 40000 ms later gives 2, and exactly 8000
            // ms gives -1.
            long pendingDecision = currentTime - lastActivityTime;
            long lastLaunch = lastLaunchTime;
            // At exactly 30000 ms this branch is taken, and 30000 > 8000 gives 1.
            if (lastLaunch != 0L || pendingDecision <= 30000l) {
                if (lastLaunch == 0L && pendingDecision > 8000l) {
                    return 1;
                }
                return -1;
            }
            return 2;
        }
    }

    public static void onAppInitialized(Context context, String packageName, String processName) {
        try {
            if (StringUtils.isEmpty(packageName)) {
                TLogger.d(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
                return;
            }
            if (context == null) {
                TLogger.d(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
                return;
            }
            // Only the main process stores the package name, so other processes keep holding
            // state-2 launches.
            if (!Util.isMainProcess(context)) {
                TLogger.d(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
                return;
            }
            // Stored before the held task runs, so later onActivityCreated calls execute directly.
            pendingProcessTag = packageName;
            if (hasPendingLaunch && pendingTask != null) {
                CommonWorkingThread.getInstance().execute(pendingTask);
                hasPendingLaunch = false;
                pendingTask = null;
            }
        } catch (Throwable e) {
        }
    }

    public static void onActivityResumed(Activity activity, String callbackInfo) {
        try {
            if (activity == null) {
                TLogger.w(StringDecoder.decode("").intern(), StringDecoder.decode("").intern() + callbackInfo);
                return;
            }
            // This time starts the 8 s and 30 s windows that getLaunchState measures.
            lastActivityTime = System.currentTimeMillis();
            // Clearing it lets the next creation be judged as a possible launch again.
            if (lastLaunchTime != 0) {
                lastLaunchTime = 0l;
            }
        } catch (Throwable e) {
        }
    }

    // Returns 1 and stores the current time when outside the interval, 0 otherwise
    private int checkLaunchInterval(Context context) {
        String intervalKey = StringDecoder.decode("").intern();
        long previousEventTime = PushPreferences.getLong(context, intervalKey, 0);
        long currentTime = System.currentTimeMillis();
        boolean withinMinInterval = StringUtils.isWithinInterval(currentTime, previousEventTime);
        // The stored time is updated only outside the interval, so launches inside it do not push
        // the window forward.
        if (!withinMinInterval) {
            PushPreferences.putLong(context, intervalKey, currentTime);
        }
        return withinMinInterval ? 0 : 1;
    }

    private void reportLaunch() {
        // A cloud switch can turn launch-event reporting off; the first-launch event has already
        // been handled by then.
        if (!CloudManager.getInstance(appContext).disableRepLanuEv()) {
            // 1: MAIN/LAUNCHER intent, 2: intent with data host, 3: TpnsActivity, 4: other
            int launchType = 4;
            long reservedMsgId = 0l;
            if (TextUtils.equals(activityClassName, TpnsActivity.class.getCanonicalName()) ||
                    TextUtils.equals(activityClassName, InnerTpnsActivity.class.getCanonicalName())) {
                launchType = 3;
                // A message id is read from the intent only for the two push activity classes;
                // other launches report 0.
                reservedMsgId = TpnsActivity.getMsgIdWithIntent(launchIntent);
            } else if (launchIntent != null) {
                Uri uri = launchIntent.getData();
                if (uri != null && !StringUtils.isEmpty(uri.getHost())) {
                    launchType = 2;
                } else {
                    String action = launchIntent.getAction();
                    Set<String> categories = launchIntent.getCategories();
                    boolean hasLauncherCategory = categories != null && categories.contains(StringDecoder.decode("").intern());
                    if (TextUtils.equals(action, StringDecoder.decode("").intern()) && hasLauncherCategory) {
                        launchType = 1;
                    }
                }

            }
            // Computed only here, so each reported launch both reads and may update the stored
            // interval time.
            int launchIntervalFlag = checkLaunchInterval(appContext);
            ServiceStat.reportLaunchEvent(appContext, launchType, launchIntervalFlag, reservedMsgId);
        } else {
            TLogger.d(StringDecoder.decode("").intern(), StringDecoder.decode("").intern());
        }
    }
}
