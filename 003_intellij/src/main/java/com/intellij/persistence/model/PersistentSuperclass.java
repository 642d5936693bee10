package com.intellij.persistence.model;

import com.intellij.persistence.model.helpers.PersistentEntityBaseModelHelper;
import org.jetbrains.annotations.NotNull;

/**
 * A mapped superclass: its attributes are mapped in the entities that extend it.
 */
public interface PersistentSuperclass extends PersistentObject {
  /**
   * Narrowed as for entities, so mapped superclasses also answer their named and native queries.
   */
  @Override
  @NotNull PersistentEntityBaseModelHelper getObjectModelHelper();
}
