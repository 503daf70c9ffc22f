// Stand-in for the ORM library's database connector: opens (once) the app's SQLite file.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public final class Connector {
    private static SQLiteDatabase db;
    private static Context openedWith;

    private Connector() {
    }

    public static synchronized SQLiteDatabase getDatabase() {
        Context ctx = LitePal.getContext();
        if (ctx == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        if (db == null || !db.isOpen() || ctx != openedWith) {
            if (db != null && db.isOpen()) db.close();
            db = ctx.openOrCreateDatabase("youxun.db", Context.MODE_PRIVATE, null);
            openedWith = ctx;
        }
        return db;
    }
}
