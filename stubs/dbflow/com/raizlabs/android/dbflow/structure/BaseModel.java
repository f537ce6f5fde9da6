/* Stand-in for DBFlow (see FlowManager): a model that saves itself as one row of its table. */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.lang.reflect.Field;

public class BaseModel {

    /** Inserts this row, or replaces the row with the same primary key. */
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : FlowManager.columns(getClass())) {
                Object value = field.get(this);
                values.put(field.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return FlowManager.getWritableDatabase(getClass()).insertWithOnConflict(getClass().getSimpleName(),
                null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }
}
