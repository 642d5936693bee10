package com.intellij.jpa.jpb.model.model;

import java.util.Objects;

/**
 * A @SequenceGenerator: generator name, database sequence name, initial value and allocation
 * size (JPA defaults 1 and 50).
 */
public class SequenceGenerator {
    private String name;
    private String sequenceName;
    private int initialValue;
    private int allocationSize;

    public SequenceGenerator(String name, String sequenceName, int initialValue, int allocationSize) {
        // Only the constructor turns null names into empty strings; the setters store whatever
        // they are given.
        this.name = name == null ? "" : name;
        this.sequenceName = sequenceName == null ? "" : sequenceName;
        this.initialValue = initialValue;
        this.allocationSize = allocationSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSequenceName() {
        return sequenceName;
    }

    public void setSequenceName(String sequenceName) {
        this.sequenceName = sequenceName;
    }

    public int getInitialValue() {
        return initialValue;
    }

    public void setInitialValue(int initialValue) {
        this.initialValue = initialValue;
    }

    public int getAllocationSize() {
        return allocationSize;
    }

    public void setAllocationSize(int allocationSize) {
        this.allocationSize = allocationSize;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when all four fields match. hashCode uses the same four fields, so change
        // both together.
        return o instanceof SequenceGenerator s && Objects.equals(name, s.name) && Objects.equals(sequenceName, s.sequenceName)
                && initialValue == s.initialValue && allocationSize == s.allocationSize;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, sequenceName, initialValue, allocationSize);
    }

    @Override
    public String toString() {
        // For example, "gen (seq_gen, 1, 50)".
        return name + " (" + sequenceName + ", " + initialValue + ", " + allocationSize + ")";
    }
}
