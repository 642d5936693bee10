package com.intellij.jpa.jpb.model.model;

import java.util.Objects;

/**
 * A @ForeignKey: the constraint name and whether the constraint is created.
 */
public class ForeignKeyModel {
    private final String name;
    /**
     * True when no constraint is to be created; the name is kept either way.
     */
    private final boolean noConstraint;

    public ForeignKeyModel(String name, boolean noConstraint) {
        this.name = name;
        this.noConstraint = noConstraint;
    }

    public String getName() {
        return name;
    }

    public boolean isNoConstraint() {
        return noConstraint;
    }

    @Override
    public boolean equals(Object o) {
        // Both name and flag must match. Two null names count as equal.
        return o instanceof ForeignKeyModel f && Objects.equals(name, f.name) && noConstraint == f.noConstraint;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, noConstraint);
    }
}
