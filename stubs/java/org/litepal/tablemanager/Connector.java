/*
 * Stand-in for LitePal's Connector (LitePal is not served by any registry here): a small
 * replacement written from the app's calls. It opens the app's one SQLite file and makes each bean
 * class's table from its fields.
 */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class Connector {
    /**
     * LitePal takes the database name from litepal.xml; here it is fixed.
     */
    private static final String DB_NAME = "voicechanger.db";
    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static synchronized void setContext(Context c) {
        context = c.getApplicationContext();
        // A new Application (under Robolectric: each test) opens its own database file.
        database = null;
        tables.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            if (context == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        return database;
    }

    /** Creates the table of a bean class (and of the beans it lists) if needed; returns its name. */
    public static synchronized String table(Class<?> cls) {
        String name = cls.getSimpleName();
        if (tables.add(cls)) {
            SQLiteDatabase db = getDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            for (Field f : LitePalSupport.columns(cls)) {
                addColumn(db, name, f.getName(), LitePalSupport.sqlType(f.getType()));
            }
            for (Field f : LitePalSupport.associations(cls)) {
                Class<?> child = LitePalSupport.elementClass(f);
                addColumn(db, table(child), LitePalSupport.foreignKey(cls), "INTEGER");
            }
        }
        return name;
    }

    private static void addColumn(SQLiteDatabase db, String table, String column, String type) {
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) {
                if (c.getString(nameIndex).equalsIgnoreCase(column)) return;
            }
        }
        // Columns are only ever added, whereas LitePal's upgrade also drops the columns of removed
        // fields.
        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
    }
}
