package com.intellij.persistence.roles;

/**
 * The parts a class can play in the mappings.
 */
public enum PersistenceClassRoleEnum {
  ENTITY,
  EMBEDDABLE,
  MAPPED_SUPERCLASS,
  /**
   * The only role whose object is a listener rather than an entity, embeddable or mapped
   * superclass.
   */
  ENTITY_LISTENER
}
