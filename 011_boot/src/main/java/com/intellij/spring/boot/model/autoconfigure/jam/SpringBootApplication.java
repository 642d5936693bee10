package com.intellij.spring.boot.model.autoconfigure.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * Model of @SpringBootApplication on a class: its excluded auto-configurations and scanned packages.
 */
public final class SpringBootApplication extends AnnotatedJamElement {
  public static final String ANNOTATION = "org.springframework.boot.autoconfigure.SpringBootApplication";

  /**
   * Built only for classes that carry the annotation itself; no carried form is modelled here.
   */
  public static final JamClassMeta<SpringBootApplication> META =
    new JamClassMeta<>(null, SpringBootApplication::new, SemKey.<SpringBootApplication>createKey("SpringBootApplication"))
      .addAnnotation(new JamAnnotationMeta(ANNOTATION));

  private SpringBootApplication(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATION);
  }

  /** The auto-configurations excluded as classes (exclude), null for one that is missing. */
  public @NotNull List<PsiClass> getExclude() {
    // Nulls are kept, so callers must check each entry.
    return classLiterals("exclude");
  }

  public @NotNull List<String> getScanBasePackages() {
    return strings("scanBasePackages");
  }
}
