package com.intellij.spring.boot.model.testing.jam;

import com.intellij.psi.PsiClass;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.model.autoconfigure.jam.AnnotatedJamElement;
import org.jetbrains.annotations.NotNull;

/**
 * A test class annotated with an annotation that carries @BootstrapWith (a Spring Boot test annotation such as @SpringBootTest).
 */
public final class SpringBootstrapWithTest extends AnnotatedJamElement {
  public static final SemKey<SpringBootstrapWithTest> JAM_KEY = SemKey.createKey("SpringBootstrapWithTest");
  public static final SemKey<Object> META_KEY = SemKey.createKey("SpringBootstrapWithTestMeta");

  public SpringBootstrapWithTest(@NotNull String annotation, @NotNull PsiClass psiClass) {
    super(psiClass, annotation);
  }
}
