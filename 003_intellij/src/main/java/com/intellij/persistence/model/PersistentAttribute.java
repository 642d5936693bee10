package com.intellij.persistence.model;

import com.intellij.psi.PsiMember;
import com.intellij.util.xml.GenericValue;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A mapped attribute of a persistent object: a field or a getter.
 */
public interface PersistentAttribute {
  @NotNull GenericValue<String> getName();

  /**
   * The backing field or getter; null when no member backs the attribute.
   */
  @Nullable PsiMember getPsiMember();
}
