package com.intellij.persistence.model;

import com.intellij.util.xml.GenericValue;
import org.jetbrains.annotations.NotNull;

/**
 * A named query, in the query language or native SQL.
 */
public interface PersistenceQuery {
  @NotNull GenericValue<String> getName();

  /**
   * The query text; its value may be null when no text is given.
   */
  @NotNull GenericValue<String> getQuery();
}
