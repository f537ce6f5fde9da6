/*
 * Stand-in for DBFlow (not served by any registry here): a small working replacement over
 * android.database.sqlite with only the members this app calls. Each model class is one table,
 * named after the class, with a column for each of its fields.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FlowManager {
    private static SQLiteDatabase database;
    private static final Set<Class<?>> created = new HashSet<>();

    private FlowManager() {
    }

    /** Opens the app's database; tables are made on first use. */
    public static synchronized void init(Context context) {
        database = context.openOrCreateDatabase("dbflow.db", Context.MODE_PRIVATE, null);
        created.clear();
    }

    /** The database, with the model's table made if it is not there yet. */
    public static synchronized SQLiteDatabase getWritableDatabase(Class<?> table) {
        if (database == null) {
            throw new IllegalStateException("FlowManager.init(context) has not been called");
        }
        if (created.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table.getSimpleName() + " (");
            for (Field field : columns(table)) {
                Class<?> type = field.getType();
                sql.append(field.getName()).append(type == String.class ? " TEXT" : " INTEGER")
                        .append(field.isAnnotationPresent(PrimaryKey.class) ? " PRIMARY KEY, " : ", ");
            }
            database.execSQL(sql.substring(0, sql.length() - 2) + ")");
        }
        return database;
    }

    /** The fields that are stored: every instance field of the model class. */
    public static List<Field> columns(Class<?> table) {
        List<Field> fields = new ArrayList<>();
        for (Field field : table.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
