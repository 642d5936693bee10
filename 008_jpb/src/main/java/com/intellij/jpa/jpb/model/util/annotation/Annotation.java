package com.intellij.jpa.jpb.model.util.annotation;

/**
 * A JPA annotation read into the model.
 */
public interface Annotation {
    /**
     * A simple name such as JoinColumn, not a qualified one.
     */
    String getClassName();
}
