/* Stand-in for DBFlow (see FlowManager): where a query starts. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SQLite {
    private SQLite() {
    }

    /** Selects the given columns, or all of them when none are given. */
    public static Select select(Property<?>... properties) {
        return new Select(properties);
    }
}
