package com.intellij.persistence.model;

/**
 * An entity listener class: its callbacks run on the life-cycle events of the entities that name it.
 */
public interface PersistenceListener extends PersistentObject {
}
