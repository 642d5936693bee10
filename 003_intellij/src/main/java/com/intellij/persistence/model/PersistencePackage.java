package com.intellij.persistence.model;

import com.intellij.openapi.module.Module;
import com.intellij.persistence.model.helpers.PersistenceUnitModelHelper;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.xml.GenericValue;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A persistence unit: a named set of mappings declared in a descriptor.
 */
public interface PersistencePackage {
  /**
   * A GenericValue whose value may be null; the toString of PersistenceClassRoleImpl then prints
   * "null" as the unit name.
   */
  @NotNull GenericValue<String> getName();

  @Nullable PsiFile getContainingFile();

  @Nullable Module getModule();

  /**
   * getDomEntityMappings checks this first and answers an empty list for an invalid unit.
   */
  boolean isValid();

  /** The element that declares the unit. */
  @Nullable PsiElement getIdentifyingPsiElement();

  @NotNull PersistenceUnitModelHelper getModelHelper();
}
