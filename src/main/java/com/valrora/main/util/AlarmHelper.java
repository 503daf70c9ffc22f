/*
 * Schedules a service to start again and again with AlarmManager, and cancels that schedule. A
 * scheduled alarm and its cancel match only when both use the same service class and action.
 */
package com.valrora.main.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

// 闹铃助手类
public class AlarmHelper {

    // 启动一个闹铃
    public static void scheduleRepeating(Context context, int delaySeconds, Class<?> clazz, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, clazz);
        intent.setAction(action);
        // Request code 0 with FLAG_UPDATE_CURRENT means a second call with the same class and
        // action reuses one PendingIntent, so setRepeating replaces the earlier alarm rather than
        // adding another.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The first trigger is now, then every delaySeconds * 1000 ms (30 gives 30000).
        // ELAPSED_REALTIME does not wake a sleeping device.
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), delaySeconds * 1000, pendingIntent);
    }

    // 取消闹钟
    public static void cancelScheduled(Context context, Class<?> clazz, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, clazz);
        intent.setAction(action);
        // This cancels only the alarm whose intent has the same class, action and request code 0
        // as the one scheduled.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.cancel(pendingIntent);
    }
}
