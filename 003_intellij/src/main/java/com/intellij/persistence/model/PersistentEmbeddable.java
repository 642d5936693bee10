package com.intellij.persistence.model;

/**
 * An embeddable class: its attributes are stored in the entity that embeds it.
 */
public interface PersistentEmbeddable extends PersistentObject {
}
