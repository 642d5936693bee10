package com.intellij.spring.boot.model.testing.jam.mock;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiAnnotationMemberValue;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.model.autoconfigure.jam.AnnotatedJamElement;
import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * Model of @MockBeans on a class: one mock bean per @MockBean in it.
 */
public final class SpringJamMockBeans extends AnnotatedJamElement {
  public static final String ANNOTATION = "org.springframework.boot.test.mock.mockito.MockBeans";

  public static final JamClassMeta<SpringJamMockBeans> META =
    new JamClassMeta<>(null, SpringJamMockBeans::new, SemKey.<SpringJamMockBeans>createKey("SpringJamMockBeans")).addAnnotation(new JamAnnotationMeta(ANNOTATION));

  private SpringJamMockBeans(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATION);
  }

  public @NotNull List<SpringJamMockBean> getMockBeans() {
    List<SpringJamMockBean> result = new ArrayList<>();
    for (PsiAnnotationMemberValue value : values("value")) {
      // Only nested annotations become mock beans, in written order. Any other member value is
      // skipped, and an empty value gives an empty list.
      if (value instanceof PsiAnnotation annotation) result.add(new SpringJamMockBean(annotation));
    }
    return result;
  }
}
