package com.intellij.persistence.model.helpers;

import org.jetbrains.annotations.Nullable;

/**
 * The two sides of a relationship: the owning side holds the mapping, the inverse side names it through mappedBy.
 */
public interface PersistentRelationshipAttributeModelHelper {
  boolean isInverseSide();

  /**
   * Set on the inverse side, which names the owning attribute; null on the owning side, which
   * holds the mapping itself.
   */
  @Nullable String getMappedByAttributeName();

  /** True for an "any" mapping, whose target may be any subclass of the target class. */
  boolean isAny();
}
