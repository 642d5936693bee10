package com.intellij.persistence.model.helpers;

import com.intellij.persistence.model.PersistenceMappings;
import com.intellij.util.xml.GenericValue;
import org.jetbrains.annotations.NotNull;

import java.util.Collection;
import java.util.List;

/**
 * What a persistence unit lists: its mapping files, and what its cached views depend on.
 */
public interface PersistenceUnitModelHelper {
  /** The mapping files of the unit whose roots are of the given class; a value whose file is gone answers null. */
  @NotNull <T extends PersistenceMappings> List<GenericValue<T>> getMappingFiles(@NotNull Class<T> mappingsClass);

  /**
   * The objects a cache of this unit's views should depend on, so that the cache is dropped
   * whenever any of them changes.
   */
  @NotNull Collection<?> getCacheDependencies();
}
