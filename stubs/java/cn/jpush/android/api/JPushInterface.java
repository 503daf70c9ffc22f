// Stand-in for the push SDK's static interface: only keeps a persisted "push stopped" flag.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

public final class JPushInterface {
    private static final String PREFS = "push_state";
    private static final String STOPPED = "stopped";

    private JPushInterface() {
    }

    /** Called by the Application; there is nothing to set up. */
    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(STOPPED, false);
    }

    /**
     * Only stores a flag here, while JPush's stopPush also stops push delivery.
     */
    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(STOPPED, false).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
