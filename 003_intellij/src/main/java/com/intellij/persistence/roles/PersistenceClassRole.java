package com.intellij.persistence.roles;

import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistenceListener;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.persistence.model.PersistentObject;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One part a class plays in one unit of one facet.
 */
public interface PersistenceClassRole {
  /**
   * The type decides which of getPersistentObject and getEntityListener answers non-null.
   */
  @NotNull PersistenceClassRoleEnum getType();

  @NotNull PersistenceFacet getFacet();

  /**
   * A class used in two units gets two roles, one for each unit.
   */
  @NotNull PersistencePackage getPersistenceUnit();

  /** The entity, embeddable or mapped superclass; null for a listener. */
  @Nullable PersistentObject getPersistentObject();

  /** The listener; null for every other role. */
  @Nullable PersistenceListener getEntityListener();
}
