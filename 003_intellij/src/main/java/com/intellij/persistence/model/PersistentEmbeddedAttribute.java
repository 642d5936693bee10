package com.intellij.persistence.model;

import com.intellij.psi.PsiClass;
import com.intellij.util.xml.GenericValue;
import org.jetbrains.annotations.NotNull;

/**
 * An attribute whose value is an embeddable object.
 */
public interface PersistentEmbeddedAttribute extends PersistentAttribute {
  /**
   * getTargetClass reads this value, which may be null, and hands it back unchecked.
   */
  @NotNull GenericValue<PsiClass> getTargetEmbeddableClass();
}
