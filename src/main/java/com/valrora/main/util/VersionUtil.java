/*
 * Reports whether a process with exactly the given name appears among the running processes that
 * ActivityManager lists.
 */
package com.valrora.main.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 进程工具类
 */
public class VersionUtil {

    /** 指定名称的进程是否正在运行 */
    public static boolean isProcessAlive(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // A null list is treated as no match.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // The comparison is exact and case-sensitive, and processName must not be null
                // since equals is called on it.
                if (processName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
