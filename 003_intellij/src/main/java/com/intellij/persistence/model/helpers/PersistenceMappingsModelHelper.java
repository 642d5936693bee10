package com.intellij.persistence.model.helpers;

import com.intellij.persistence.model.PersistenceListener;
import com.intellij.persistence.model.PersistenceQuery;
import com.intellij.persistence.model.PersistentEmbeddable;
import com.intellij.persistence.model.PersistentEntity;
import com.intellij.persistence.model.PersistentSuperclass;
import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * The content of a set of mappings.
 */
public interface PersistenceMappingsModelHelper {
  /**
   * Only what this one set of mappings declares, not merged with any other set.
   */
  @NotNull List<? extends PersistentEntity> getPersistentEntities();

  @NotNull List<? extends PersistentEmbeddable> getPersistentEmbeddables();

  @NotNull List<? extends PersistentSuperclass> getPersistentSuperclasses();

  @NotNull List<? extends PersistenceListener> getPersistentListeners();

  /**
   * Query-language queries only; native ones come from getNamedNativeQueries, so a caller wanting
   * every query must read both.
   */
  @NotNull List<? extends PersistenceQuery> getNamedQueries();

  @NotNull List<? extends PersistenceQuery> getNamedNativeQueries();
}
