/*
 * Static helpers that read facts about this app and device from the PackageManager and secure
 * settings: manifest meta-data, version code and name, the ANDROID_ID setting, and whether a given
 * package is installed. Each lookup catches NameNotFoundException and returns a neutral value
 * (null, 0, empty string or false) instead of throwing.
 */
package com.valrora.main.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * 应用信息：版本、渠道、设备id，以及第三方客户端是否已安装
 */
public class AppInstallUtil {

    /** 读取 manifest 里 application 的 meta-data，没有时返回 null */
    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest with no meta-data entries leaves metaData null, so it is checked first; a
            // bundle that lacks the key also yields null.
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers see 0 only when the own package could not be looked up.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        // Returns the secure setting as stored, with no fallback value of its own.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isQQInstalled(Context context) {
        // The three client checks differ only in the fixed package name handed to isInstalled.
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeixinInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isSinaInstalled(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    /**
     * Installation is inferred from getPackageInfo succeeding; an absent package throws
     * NameNotFoundException, which maps to false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
