package com.intellij.spring.boot.model.testing.jam.custom;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.model.autoconfigure.jam.AnnotatedJamElement;
import java.util.List;
import java.util.Objects;
import org.jetbrains.annotations.NotNull;

/**
 * Model of @SpringApplicationConfiguration on a test class (written directly or through an annotation that carries it): the configuration classes of the test.
 */
public final class SpringApplicationConfiguration extends AnnotatedJamElement {
  public static final String ANNOTATION = "org.springframework.boot.test.SpringApplicationConfiguration";

  public static final SemKey<SpringApplicationConfiguration> SPRING_APP_JAM_KEY = SemKey.createKey("SpringApplicationConfiguration");
  public static final SemKey<Object> META_KEY = SemKey.createKey("SpringApplicationConfigurationMeta");

  /**
   * Direct uses go under a sub key of SPRING_APP_JAM_KEY, beside the elements built through a
   * carrying annotation.
   */
  public static final JamClassMeta<SpringApplicationConfiguration> META =
    new JamClassMeta<>(null, SpringApplicationConfiguration::new, SPRING_APP_JAM_KEY.<SpringApplicationConfiguration>subKey("SpringApplicationConfigurationDirect"))
      .addAnnotation(new JamAnnotationMeta(ANNOTATION));

  /**
   * Used by META for direct uses.
   */
  private SpringApplicationConfiguration(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATION);
  }

  /**
   * For a carried use: annotation names the annotation written on the class.
   */
  public SpringApplicationConfiguration(@NotNull String annotation, @NotNull PsiClass psiClass) {
    super(psiClass, annotation);
  }

  /** The configuration classes (value and classes) that are found. */
  public @NotNull List<PsiClass> getClasses() {
    List<PsiClass> result = new java.util.ArrayList<>(classLiterals("value"));
    result.addAll(classLiterals("classes"));
    // value precedes classes. Nulls are dropped after merging, and the returned list is
    // unmodifiable.
    return result.stream().filter(Objects::nonNull).toList();
  }
}
