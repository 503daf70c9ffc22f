// Stand-in for the ORM library's entry point: the Application hands over its Context here.
package org.litepal;

import android.content.Context;

public final class LitePal {
    private static Context context;

    private LitePal() {
    }

    /** Call once from Application.onCreate before any model is read or saved. */
    public static void initialize(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    /** The Context given to initialize, or null. Used by Connector. */
    public static Context getContext() {
        return context;
    }
}
