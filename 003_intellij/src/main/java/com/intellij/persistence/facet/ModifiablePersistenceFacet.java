package com.intellij.persistence.facet;

import com.intellij.util.descriptors.ConfigFileContainer;
import org.jetbrains.annotations.Nullable;

/**
 * A persistence facet whose descriptors are kept in a container that can change.
 */
public interface ModifiablePersistenceFacet extends PersistenceFacet {
  /**
   * Null when the facet has no container, so callers must check before changing descriptors.
   */
  @Nullable ConfigFileContainer getDescriptorsContainer();
}
