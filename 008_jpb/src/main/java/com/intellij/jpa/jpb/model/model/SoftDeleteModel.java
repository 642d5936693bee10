package com.intellij.jpa.jpb.model.model;

/**
 * Hibernate's @SoftDelete: the column that marks a row deleted (default "deleted", or "active" for ACTIVE) and the
 * strategy (DELETED or ACTIVE).
 */
public class SoftDeleteModel {
    public static final String DEFAULT_COLUMN = "deleted";

    private final String columnName;
    private final String strategy;

    public SoftDeleteModel(String columnName, String strategy) {
        // Strategy is settled first because the default column depends on it.
        this.strategy = strategy == null || strategy.isEmpty() ? "DELETED" : strategy;
        // A null or empty column gives "active" under ACTIVE and "deleted" otherwise.
        this.columnName = columnName == null || columnName.isEmpty()
                ? ("ACTIVE".equals(this.strategy) ? "active" : DEFAULT_COLUMN) : columnName;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getStrategy() {
        return strategy;
    }
}
