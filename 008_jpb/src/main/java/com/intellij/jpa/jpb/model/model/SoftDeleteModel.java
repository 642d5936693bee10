package com.intellij.jpa.jpb.model.model;

/**
 * Hibernate's @SoftDelete: the column that marks a row deleted (default "deleted") and the
 * strategy (DELETED or ACTIVE).
 */
public class SoftDeleteModel {
    public static final String DEFAULT_COLUMN = "deleted";

    private final String columnName;
    private final String strategy;

    public SoftDeleteModel(String columnName, String strategy) {
        this.columnName = columnName == null || columnName.isEmpty() ? DEFAULT_COLUMN : columnName;
        this.strategy = strategy == null || strategy.isEmpty() ? "DELETED" : strategy;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getStrategy() {
        return strategy;
    }
}
