/*
 * Thin wrappers over android.util.Log: log, d and debug all write at debug level and are
 * interchangeable, while info writes at info level.
 */
package com.valrora.main.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
