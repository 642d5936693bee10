package com.intellij.jpa.jpb.model.model;

/**
 * A type an attribute can have: a basic type, an enum, an entity or embeddable, a map.
 */
public interface Datatype {
    String getFqn();

    String getPackageName();

    String getClassName();

    /**
     * Defaults to the short class name; implementations can give another label.
     */
    default String getLabel() {
        return getClassName();
    }
}
