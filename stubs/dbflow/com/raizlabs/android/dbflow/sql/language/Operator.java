/* Stand-in for DBFlow (see FlowManager): a condition of a WHERE clause, its value kept apart. */
package com.raizlabs.android.dbflow.sql.language;

public class Operator<T> {
    final String column;
    final T value;

    public Operator(String column, T value) {
        this.column = column;
        this.value = value;
    }
}
