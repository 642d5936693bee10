package com.intellij.persistence.model;

import com.intellij.persistence.model.helpers.PersistentEntityBaseModelHelper;
import org.jetbrains.annotations.NotNull;

/**
 * An entity.
 */
public interface PersistentEntity extends PersistentObject {
  /**
   * Narrows the helper so that entities also answer their named and native queries.
   */
  @Override
  @NotNull PersistentEntityBaseModelHelper getObjectModelHelper();
}
