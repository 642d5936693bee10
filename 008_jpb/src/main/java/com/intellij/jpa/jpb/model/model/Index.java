package com.intellij.jpa.jpb.model.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * An index or unique constraint of a table: its name and the column names it covers.
 */
public class Index {
    private String name;
    /**
     * Column names in order, copied in the constructor. The getter returns this live list.
     */
    private final List<String> attributes = new ArrayList<>();
    private boolean unique;

    /**
     * No name, no columns and not unique until set.
     */
    public Index() {
    }

    public Index(String name, List<String> attributes, boolean unique) {
        this.name = name;
        this.attributes.addAll(attributes);
        this.unique = unique;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getAttributes() {
        return attributes;
    }

    public boolean isUnique() {
        return unique;
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    @Override
    public boolean equals(Object o) {
        // Column order matters: [a, b] and [b, a] differ.
        return o instanceof Index i && Objects.equals(name, i.name) && attributes.equals(i.attributes) && unique == i.unique;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, attributes, unique);
    }

    @Override
    public String toString() {
        // Name "idx", columns [a, b], unique gives "idx[a, b] unique". A null name prints as
        // nothing.
        return (name == null ? "" : name) + attributes + (unique ? " unique" : "");
    }
}
