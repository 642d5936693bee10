package com.intellij.persistence.model.helpers;

import com.intellij.persistence.model.PersistenceQuery;
import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * The attributes and the queries declared on an entity or a mapped superclass.
 */
public interface PersistentEntityBaseModelHelper extends PersistentObjectModelHelper {
  /**
   * The two kinds of query are kept apart; read both lists to get every query on the class.
   */
  @NotNull List<? extends PersistenceQuery> getNamedQueries();

  @NotNull List<? extends PersistenceQuery> getNamedNativeQueries();
}
