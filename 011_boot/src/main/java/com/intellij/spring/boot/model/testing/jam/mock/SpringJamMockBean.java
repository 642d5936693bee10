package com.intellij.spring.boot.model.testing.jam.mock;

import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.model.autoconfigure.jam.AnnotatedJamElement;
import java.util.List;
import java.util.Objects;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One @MockBean annotation, wherever it is written: the bean it mocks.
 */
public final class SpringJamMockBean extends AnnotatedJamElement {
  public static final String ANNOTATION = "org.springframework.boot.test.mock.mockito.MockBean";
  public static final SemKey<SpringJamMockBean> JAM_KEY = SemKey.createKey("SpringJamMockBean");

  public SpringJamMockBean(@NotNull PsiAnnotation annotation) {
    super(annotation, ANNOTATION);
  }

  /** The mocked classes (value and classes) that are found. */
  public @NotNull List<PsiClass> getMockedClasses() {
    List<PsiClass> result = new java.util.ArrayList<>(classLiterals("value"));
    result.addAll(classLiterals("classes"));
    // value comes before classes, and unresolved entries are dropped. The returned list is
    // unmodifiable.
    return result.stream().filter(Objects::nonNull).toList();
  }

  public @Nullable String getName() {
    return string("name");
  }
}
