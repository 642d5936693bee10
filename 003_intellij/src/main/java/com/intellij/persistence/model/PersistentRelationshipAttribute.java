package com.intellij.persistence.model;

import com.intellij.persistence.model.helpers.PersistentRelationshipAttributeModelHelper;
import com.intellij.psi.PsiClass;
import com.intellij.util.xml.GenericValue;
import org.jetbrains.annotations.NotNull;

/**
 * An attribute that refers to another entity.
 */
public interface PersistentRelationshipAttribute extends PersistentAttribute {
  /**
   * Read by getTargetClass; the value may be null when no target class is given.
   */
  @NotNull GenericValue<PsiClass> getTargetEntityClass();

  @NotNull PersistentRelationshipAttributeModelHelper getAttributeModelHelper();
}
