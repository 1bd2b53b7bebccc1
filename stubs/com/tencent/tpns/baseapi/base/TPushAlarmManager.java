// Stand-in for the push SDK's alarm manager (not served): the system AlarmManager, exact when asked.
package com.tencent.tpns.baseapi.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

public class TPushAlarmManager {
    private final AlarmManager alarmManager;

    private TPushAlarmManager(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static TPushAlarmManager getAlarmManager(Context context) {
        return new TPushAlarmManager(context);
    }

    public void set(int type, long triggerAtMillis, PendingIntent operation, boolean exact) {
        if (exact) {
            alarmManager.setExact(type, triggerAtMillis, operation);
        } else {
            alarmManager.set(type, triggerAtMillis, operation);
        }
    }

    public void cancal(PendingIntent operation) {
        alarmManager.cancel(operation);
    }
}
