/*
 * Stand-in for LitePal's LitePalSupport (LitePal is not served by any registry here): a small
 * replacement written from the app's calls. A bean's non-static fields of type String, int, long,
 * boolean, float or double (or their boxes) are its columns; a field named id is the primary key.
 * A List field of other beans is a one-to-many association kept in a <parent>_id column of the
 * child table. Values always go to SQLite as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LitePalSupport {
    /**
     * LitePal itself exposes this row id through a public getBaseObjId; this stub has no getter,
     * and the id is set only by save and find.
     */
    private long baseObjId;

    public boolean save() {
        String table = Connector.table(getClass());
        SQLiteDatabase db = Connector.getDatabase();
        if (baseObjId > 0) {
            db.update(table, values(), "id = ?", new String[]{String.valueOf(baseObjId)});
        } else {
            long id = db.insert(table, null, values());
            if (id == -1) return false;
            setId(id);
        }
        saveAssociations(baseObjId);
        return true;
    }

    /**
     * Every column is written here, including those at default values (0, false, null). LitePal
     * itself leaves fields at their defaults out of update unless setToDefault names them.
     */
    public int update(long id) {
        String table = Connector.table(getClass());
        int rows = Connector.getDatabase().update(table, values(), "id = ?", new String[]{String.valueOf(id)});
        saveAssociations(id);
        return rows;
    }

    /** Points every saved bean of this bean's lists at this row. */
    private void saveAssociations(long id) {
        try {
            for (Field f : associations(getClass())) {
                List<?> list = (List<?>) f.get(this);
                if (list == null) continue;
                String childTable = Connector.table(elementClass(f));
                String fk = foreignKey(getClass());
                for (Object o : list) {
                    LitePalSupport child = (LitePalSupport) o;
                    if (child.baseObjId <= 0) continue;
                    ContentValues cv = new ContentValues();
                    cv.put(fk, id);
                    Connector.getDatabase().update(childTable, cv, "id = ?", new String[]{String.valueOf(child.baseObjId)});
                    for (Field cf : columns(child.getClass())) {
                        if (cf.getName().equalsIgnoreCase(fk)) setValue(cf, child, id);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private ContentValues values() {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                if (f.getName().equals("id")) continue;
                Object v = f.get(this);
                if (v == null) cv.putNull(f.getName());
                else if (v instanceof String) cv.put(f.getName(), (String) v);
                else if (v instanceof Boolean) cv.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) cv.put(f.getName(), ((Number) v).doubleValue());
                else cv.put(f.getName(), ((Number) v).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return cv;
    }

    private void setId(long id) {
        baseObjId = id;
        for (Field f : columns(getClass())) {
            if (f.getName().equals("id")) setValue(f, this, id);
        }
    }

    private static void setValue(Field f, Object target, long v) {
        try {
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) f.set(target, (int) v);
            else if (t == long.class || t == Long.class) f.set(target, v);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Rows of a bean class matching the where clause, as beans; eager loads their lists too. */
    public static <T> List<T> find(Class<T> cls, String where, String[] args, String limit, boolean eager) {
        String table = Connector.table(cls);
        List<T> result = new ArrayList<>();
        try (Cursor c = Connector.getDatabase().query(table, null, where, args, null, null, "id", limit)) {
            while (c.moveToNext()) {
                T bean = cls.getDeclaredConstructor().newInstance();
                for (Field f : columns(cls)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(bean, c.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(bean, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(bean, c.getLong(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(bean, c.getInt(i) != 0);
                    else if (t == float.class || t == Float.class) f.set(bean, c.getFloat(i));
                    else f.set(bean, c.getDouble(i));
                }
                LitePalSupport support = (LitePalSupport) bean;
                support.setId(c.getLong(c.getColumnIndex("id")));
                if (eager) {
                    for (Field f : associations(cls)) {
                        f.set(bean, find(elementClass(f), foreignKey(cls) + " = ?",
                                new String[]{String.valueOf(support.baseObjId)}, null, false));
                    }
                }
                result.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    public static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = cls; k != null && k != LitePalSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /** List fields whose elements are beans. */
    public static List<Field> associations(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = cls; k != null && k != LitePalSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.getType() != List.class) continue;
                Class<?> e = elementClass(f);
                if (e != null && LitePalSupport.class.isAssignableFrom(e)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    public static Class<?> elementClass(Field f) {
        Type t = f.getGenericType();
        if (!(t instanceof ParameterizedType)) return null;
        Type e = ((ParameterizedType) t).getActualTypeArguments()[0];
        return e instanceof Class ? (Class<?>) e : null;
    }

    public static String foreignKey(Class<?> parent) {
        return parent.getSimpleName().toLowerCase() + "_id";
    }

    /**
     * Only String, boolean and the int, long, float and double kinds become columns. Fields of
     * other types that LitePal itself stores, such as Date or byte[], are dropped here without any
     * error.
     */
    public static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }
}
