// Stand-in for the ORM library's model base class. A model's table is named after its class and
// made on first use; its columns are the non-static fields of simple types declared in the class
// and its superclasses up to this one, plus an "id" primary key kept here. Values always travel
// as SQL parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataSupport {
    /** Tables already made in readyDb. */
    private static final Set<String> READY = new HashSet<>();
    private static SQLiteDatabase readyDb;
    /** Row id once saved or loaded, 0 before. */
    private long rowId;

    public DataSupport() {
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    /** e.g. "clickTime desc". */
    public static ClusterQuery order(String column) {
        ClusterQuery q = new ClusterQuery();
        q.orderBy = column;
        return q;
    }

    /** Deletes the matching rows (all rows without conditions); returns how many. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = table(modelClass);
        boolean all = conditions == null || conditions.length == 0;
        return db.delete(modelClass.getSimpleName(), all ? "1" : conditions[0], all ? null : args(conditions));
    }

    /** Every row, in insertion order; never null. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null);
    }

    /** Inserts, or updates the row this object came from (inserting again if it is gone). */
    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** As save(), but a failure throws. */
    public void saveThrows() {
        Class<?> c = getClass();
        SQLiteDatabase db = table(c);
        ContentValues v = new ContentValues();
        try {
            for (Field f : columns(c)) {
                Object o = f.get(this);
                String k = f.getName();
                if (o == null) v.putNull(k);
                else if (o instanceof Boolean) v.put(k, (Boolean) o ? 1 : 0);
                else if (o instanceof String) v.put(k, (String) o);
                else if (o instanceof Long || o instanceof Integer) v.put(k, ((Number) o).longValue());
                else v.put(k, ((Number) o).doubleValue());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String name = c.getSimpleName();
        if (rowId > 0 && db.update(name, v, "id = ?", new String[]{String.valueOf(rowId)}) > 0) {
            return;
        }
        rowId = db.insertOrThrow(name, v.size() == 0 ? "id" : null, v);
    }

    /** Deletes this object's row; returns 1, or 0 if it was never saved or is already gone. */
    public int delete() {
        if (rowId <= 0) return 0;
        int n = table(getClass()).delete(getClass().getSimpleName(), "id = ?", new String[]{String.valueOf(rowId)});
        rowId = 0;
        return n;
    }

    static <T> List<T> query(Class<T> c, String[] conditions, String orderBy) {
        SQLiteDatabase db = table(c);
        boolean all = conditions == null || conditions.length == 0;
        List<T> out = new ArrayList<>();
        Cursor cur = db.query(c.getSimpleName(), null, all ? null : conditions[0], all ? null : args(conditions),
                null, null, orderBy != null ? orderBy : "id");
        try {
            Map<String, Integer> idx = new HashMap<>();
            for (int i = 0; i < cur.getColumnCount(); i++) idx.put(cur.getColumnName(i).toLowerCase(), i);
            List<Field> fields = columns(c);
            java.lang.reflect.Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (cur.moveToNext()) {
                T obj = ctor.newInstance();
                ((DataSupport) obj).rowId = cur.getLong(idx.get("id"));
                for (Field f : fields) {
                    Integer i = idx.get(f.getName().toLowerCase());
                    if (i == null || cur.isNull(i)) {
                        if (!f.getType().isPrimitive()) f.set(obj, null);
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(obj, cur.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(obj, cur.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(obj, cur.getLong(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(obj, cur.getInt(i) != 0);
                    else if (t == float.class || t == Float.class) f.set(obj, cur.getFloat(i));
                    else f.set(obj, cur.getDouble(i));
                }
                out.add(obj);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cur.close();
        }
        return out;
    }

    private static String[] args(String[] conditions) {
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** SQL type of a column field type, or null if the field is not a column. */
    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }

    private static List<Field> columns(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (Class<?> k = c; k != null && k != DataSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || sqlType(f.getType()) == null || f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    /** The database, with c's table made (and any missing column added) on first use. */
    private static SQLiteDatabase table(Class<?> c) {
        SQLiteDatabase db = Connector.getDatabase();
        String name = c.getSimpleName();
        synchronized (READY) {
            if (db != readyDb) {
                READY.clear();
                readyDb = db;
            }
            if (READY.add(name)) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
                Set<String> have = new HashSet<>();
                Cursor cur = db.rawQuery("PRAGMA table_info(" + name + ")", null);
                try {
                    while (cur.moveToNext()) have.add(cur.getString(1).toLowerCase());
                } finally {
                    cur.close();
                }
                for (Field f : columns(c)) {
                    if (!have.contains(f.getName().toLowerCase())) {
                        db.execSQL("ALTER TABLE " + name + " ADD COLUMN " + f.getName() + " " + sqlType(f.getType()));
                    }
                }
            }
        }
        return db;
    }
}
