package com.intellij.spring.boot.model.testing.jam.mock;

import com.intellij.psi.PsiClass;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.model.autoconfigure.jam.AnnotatedJamElement;
import org.jetbrains.annotations.NotNull;

/**
 * A class annotated with an annotation that carries @MockBean.
 */
public final class CustomJamMockBean extends AnnotatedJamElement {
  public static final SemKey<CustomJamMockBean> JAM_KEY = SemKey.createKey("CustomJamMockBean");
  public static final SemKey<Object> META_KEY = SemKey.createKey("CustomJamMockBeanMeta");

  public CustomJamMockBean(@NotNull String annotation, @NotNull PsiClass psiClass) {
    super(psiClass, annotation);
  }
}
