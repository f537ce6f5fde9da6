/* Stand-in for DBFlow (see FlowManager): runs a query and loads its rows into models. */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class From<T> {
    private final Class<T> table;
    private final StringBuilder sql;
    private final List<String> args = new ArrayList<>();

    From(Class<T> table, String select) {
        this.table = table;
        this.sql = new StringBuilder(select);
    }

    /** Adds the conditions, all of which a row must meet. */
    public From<T> where(Operator<?>... conditions) {
        // Returns this From and builds only column = ? tests joined by AND, whereas DBFlow returns
        // a Where and its operators offer more than equality.
        for (Operator<?> condition : conditions) {
            sql.append(args.isEmpty() ? " WHERE " : " AND ").append(condition.column).append(" = ?");
            args.add(String.valueOf(condition.value));
        }
        return this;
    }

    public List<T> queryList() {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = FlowManager.getWritableDatabase(table)
                .rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                T row = table.getDeclaredConstructor().newInstance();
                for (Field field : FlowManager.columns(table)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) continue;
                    // Only String and int values are read back, unlike DBFlow.
                    field.set(row, field.getType() == String.class ? cursor.getString(index) : cursor.getInt(index));
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /** The first row, or null when there is none. */
    public T querySingle() {
        List<T> rows = queryList();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
