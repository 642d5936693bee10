package com.intellij.jpa.jpb.model.model;

/**
 * JPA's lock modes of a named query.
 */
public enum LockModeType {
    /**
     * NONE is what a named query without lockMode gets.
     */
    READ, WRITE, OPTIMISTIC, OPTIMISTIC_FORCE_INCREMENT, PESSIMISTIC_READ, PESSIMISTIC_WRITE, PESSIMISTIC_FORCE_INCREMENT, NONE
}
