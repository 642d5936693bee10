// Stand-in for the host platform: the JPA plug-in's named query (from @NamedQuery/@NamedNativeQuery or <named-query>).
package com.intellij.jpa;

import com.intellij.persistence.model.PersistenceQuery;
import com.intellij.util.xml.GenericValue;
import org.jetbrains.annotations.NotNull;

record JpaQuery(String name, String query) implements PersistenceQuery {
  @Override
  public @NotNull GenericValue<String> getName() {
    return () -> name;
  }

  @Override
  public @NotNull GenericValue<String> getQuery() {
    return () -> query;
  }
}
