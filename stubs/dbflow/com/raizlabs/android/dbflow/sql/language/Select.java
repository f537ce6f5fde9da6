/* Stand-in for DBFlow (see FlowManager): the SELECT part of a query. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.Property;

public class Select {
    private final Property<?>[] properties;
    private boolean distinct;

    Select(Property<?>[] properties) {
        this.properties = properties;
    }

    public Select distinct() {
        distinct = true;
        return this;
    }

    public <T> From<T> from(Class<T> table) {
        StringBuilder columns = new StringBuilder();
        for (Property<?> property : properties) {
            columns.append(columns.length() == 0 ? "" : ", ").append(property.getName());
        }
        return new From<>(table, (distinct ? "SELECT DISTINCT " : "SELECT ")
                + (columns.length() == 0 ? "*" : columns) + " FROM " + table.getSimpleName());
    }
}
