package com.intellij.jpa.jpb.model.model;

import com.intellij.jpa.jpb.model.util.annotation.JoinColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * The table of an element collection: @CollectionTable's name and join columns, or JPA's
 * defaults (entity name + "_" + attribute name; entity name + "_" + id column).
 */
public class CollectionTable {
    private final String name;
    private final List<JoinColumn> joinColumns = new ArrayList<>();

    public CollectionTable(String name, List<JoinColumn> joinColumns) {
        this.name = name;
        // Copied into this table's own list, so later changes to the caller's list do not show
        // here. A null list throws.
        this.joinColumns.addAll(joinColumns);
    }

    public String getName() {
        return name;
    }

    public List<JoinColumn> getJoinColumns() {
        // The live list is returned, so edits reach this table.
        return joinColumns;
    }
}
