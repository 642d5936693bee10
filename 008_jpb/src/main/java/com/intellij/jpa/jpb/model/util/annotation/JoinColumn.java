package com.intellij.jpa.jpb.model.util.annotation;

import java.util.Objects;

/**
 * A @JoinColumn: its name and the referenced column (empty means the referenced primary key).
 * The shared NULL_ANNOTATION stands for "no join column".
 */
public class JoinColumn implements Annotation {
    /**
     * Shared instance: the setters throw and copy returns it as is, so it can be checked by
     * identity.
     */
    public static final JoinColumn NULL_ANNOTATION = new JoinColumn("", "");

    private String name;
    private String referencedColumnName;

    public JoinColumn() {
        // Empty strings rather than nulls, so a new instance equals NULL_ANNOTATION by value.
        this("", "");
    }

    public JoinColumn(String name, String referencedColumnName) {
        this.name = name;
        this.referencedColumnName = referencedColumnName;
    }

    public JoinColumn copy() {
        // Returning NULL_ANNOTATION itself keeps identity checks against it working after a copy.
        return this == NULL_ANNOTATION ? this : new JoinColumn(name, referencedColumnName);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // check runs before the assignment, so NULL_ANNOTATION never changes.
        check();
        this.name = name;
    }

    public String getReferencedColumnName() {
        return referencedColumnName;
    }

    public void setReferencedColumnName(String referencedColumnName) {
        // check runs before the assignment, so NULL_ANNOTATION never changes.
        check();
        this.referencedColumnName = referencedColumnName;
    }

    private void check() {
        if (this == NULL_ANNOTATION) {
            throw new UnsupportedOperationException("Unavailable edit JoinColumn#NULL_ANNOTATION");
        }
    }

    @Override
    public String getClassName() {
        return "JoinColumn";
    }

    @Override
    public boolean equals(Object o) {
        // Compared by value, so an empty JoinColumn equals NULL_ANNOTATION.
        return o instanceof JoinColumn j && Objects.equals(name, j.name) && Objects.equals(referencedColumnName, j.referencedColumnName);
    }

    @Override
    public int hashCode() {
        // Built from mutable fields: a column changed after it goes into a hash set can no longer
        // be found there.
        return Objects.hash(name, referencedColumnName);
    }

    @Override
    public String toString() {
        // Name fk_id with referenced column id gives "fk_id -> id". An empty or null referenced
        // column shows the name only.
        return name + (referencedColumnName == null || referencedColumnName.isEmpty() ? "" : " -> " + referencedColumnName);
    }
}
