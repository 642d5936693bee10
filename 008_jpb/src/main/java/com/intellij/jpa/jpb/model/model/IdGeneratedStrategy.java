package com.intellij.jpa.jpb.model.model;

/**
 * Id generation strategies a framework can offer.
 */
public enum IdGeneratedStrategy {
    /**
     * Each name matches a constant of JPA's GenerationType.
     */
    SEQUENCE, IDENTITY, UUID, TABLE, AUTO
}
