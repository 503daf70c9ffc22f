/*
 * Asks for Android runtime permissions and routes the results, using only static state shared by
 * every caller. checkPermissions returns an array with 0 for permissions already granted and -2
 * for the ones it asks for. When the Activity forwards the result, onRequestPermissionsResult
 * fills those -2 slots of the same array in place and calls notifyAll on lock. requestPermissions
 * instead reports already-granted permissions to its callback at once and asks for the rest; later
 * results go to onGranted or onDenied. The request code indexes callbackList, and a null entry
 * there selects the checkPermissions path.
 */
package com.valrora.main.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionHelper {

    /**
     * Next request code, also used as an index into callbackList. It advances when a dialog is
     * shown.
     */
    private static int requestCode;
    private static Map<String[], Integer> requestCodes = new HashMap<>();
    private static Map<Integer, PermissionCallback> callbacks = new HashMap<>();
    private static List<PermissionCallback> callbackList = new ArrayList<>();
    /**
     * onRequestPermissionsResult calls notifyAll on this monitor after filling grantResults.
     */
    private static Object lock = new Object();
    /**
     * Holds the array returned by the latest checkPermissions; a later call replaces it, so only
     * that latest array is filled in.
     */
    private static int[] grantResults;

    /**
     * 返回所有的权限申请情况
     *
     * @param activity
     * @param permissions
     * @return 权限申请结果，-2未申请，0成功，-1，拒绝
     */
    public static int[] checkPermissions(Activity activity, String[] permissions) {
        // ArrayList.add(index, e) inserts and shifts later entries up. When the previous call
        // showed no dialog, requestCode did not advance, so this entry takes the same index and
        // the older one moves to index + 1.
        callbackList.add(requestCode, null);
        grantResults = new int[permissions.length];
        List<String> requestPermissions = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            // Each slot starts at -2 and becomes 0 if already granted: with CAMERA granted and
            // LOCATION not, the result is [0, -2] and only LOCATION is requested.
            grantResults[i] = -2;
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                grantResults[i] = 0;
            } else {
                requestPermissions.add(permissions[i]);
            }
        }
        if (requestPermissions.size() > 0) {
            // Post-increment: the dialog uses the current code, and the counter moves on only
            // because a dialog was shown.
            ActivityCompat.requestPermissions(activity, requestPermissions
                    .toArray(new String[requestPermissions.size()]), requestCode++);
        }
        // Returns before the user answers; the -2 slots change in place later, once the result is
        // forwarded.
        return grantResults;
    }

    /**
     * 回调，处理权限结果，注意多结果分开进行判断——[{1 0 0}, {0}]
     * @param activity
     * @param permissions
     * @param callback
     */
    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        callbackList.add(requestCode, callback);
        List<String> requestPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                // Already-granted permissions reach the callback synchronously, before this method
                // returns.
                callback.onGranted(permissions[i]);
            } else {
                requestPermissions.add(permissions[i]);
            }
        }
        if (requestPermissions.size() > 0) {
            ActivityCompat.requestPermissions(activity, requestPermissions
                    .toArray(new String[requestPermissions.size()]), requestCode++);
        }
    }

    /**
     * Must be forwarded from the Activity's onRequestPermissionsResult. The -2 slots are filled in
     * order because the request held exactly those permissions in that order; an interrupted
     * request (no results) leaves them at -2.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        System.out.println("requestCode=" + requestCode + " permissions-leng="
                + permissions.length);
        // The code given to the dialog was the index of this call's entry, so the entry selects
        // the mode.
        PermissionCallback callback = callbackList.get(requestCode);
        if (null == callback) {
            int g = 0;
            // Results are copied in order into the -2 slots: a local array [0, -2, -2] with
            // results [0, -1] becomes [0, 0, -1]. The g bound stops the copy when the results run
            // out.
            for (int i = 0; i < PermissionHelper.grantResults.length && g < grantResults.length; i++) {
                if (PermissionHelper.grantResults[i] == -2) {
                    PermissionHelper.grantResults[i] = grantResults[g];
                    g++;
                }
            }
            // notifyAll must be called while holding the lock's monitor, or it throws
            // IllegalMonitorStateException.
            synchronized (lock) {
                try {
                    lock.notifyAll();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } else {
            // Only permissions asked in the dialog appear here; already-granted ones were reported
            // when the request was made.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    callback.onGranted(permissions[i]);
                } else {
                    callback.onDenied(permissions[i]);
                }
            }
        }
    }

    public interface PermissionCallback {
        void onGranted(String permission);
        void onDenied(String permission);
    }
}
