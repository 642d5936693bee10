package com.intellij.persistence.model.helpers;

import com.intellij.persistence.model.PersistentAttribute;
import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * The mapped attributes of a persistent object, in declaration order.
 */
public interface PersistentObjectModelHelper {
  /**
   * Kept in declaration order; an empty list when the class maps no attributes.
   */
  @NotNull List<? extends PersistentAttribute> getAttributes();
}
