package com.intellij.persistence.model;

import com.intellij.openapi.module.Module;
import com.intellij.persistence.model.helpers.PersistentObjectModelHelper;
import com.intellij.psi.PsiClass;
import com.intellij.util.xml.GenericValue;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A class that plays a part in the mappings.
 */
public interface PersistentObject {
  /**
   * The mapped class; read it through getValue and check for null before use.
   */
  @NotNull GenericValue<PsiClass> getClazz();

  @Nullable Module getModule();

  boolean isValid();

  @NotNull PersistentObjectModelHelper getObjectModelHelper();
}
