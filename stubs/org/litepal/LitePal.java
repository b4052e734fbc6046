/*
 * Stand-in for the LitePal ORM, which no registry here serves: the few calls that the app makes,
 * on the device's SQLite. Each model class gets a table of its own named after it, with an id
 * column and a column for each of its fields.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static void initialize(Context appContext) {
        context = appContext;
        if (database != null) {
            database.close();
        }
        database = null;
        tables.clear();
    }

    /**
     * conditions[0] is the where clause with "?" for each value; the values follow it.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /**
     * The open database, with the table of modelClass created if it was missing.
     */
    public static synchronized SQLiteDatabase getDatabase(Class<?> modelClass) {
        if (database == null) {
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        if (tables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("create table if not exists ").append(tableName(modelClass))
                    .append(" (id integer primary key autoincrement");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " text" : " integer");
            }
            database.execSQL(sql.append(")").toString());
        }
        return database;
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
