package com.intellij.spring.boot.model.autoconfigure.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.jetbrains.annotations.NotNull;

/**
 * Model of @AutoConfiguration on a concrete class: the auto-configurations it comes after and before.
 */
public final class AutoConfiguration extends AnnotatedJamElement {
  public static final String ANNOTATION = "org.springframework.boot.autoconfigure.AutoConfiguration";

  public static final JamClassMeta<AutoConfiguration> META =
    new JamClassMeta<>(null, AutoConfiguration::new, SemKey.<AutoConfiguration>createKey("AutoConfiguration")).addAnnotation(new JamAnnotationMeta(ANNOTATION));

  private AutoConfiguration(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATION);
  }

  /** The classes named by after and afterName that are found. */
  public @NotNull List<PsiClass> getAfter() {
    return found("after", "afterName");
  }

  /** The classes named by before and beforeName that are found. */
  public @NotNull List<PsiClass> getBefore() {
    return found("before", "beforeName");
  }

  /**
   * Literals come first, then names. Classes not found are removed, so the result can be shorter
   * than what is written and never holds null.
   */
  private List<PsiClass> found(String classes, String names) {
    List<PsiClass> result = new ArrayList<>(classLiterals(classes));
    result.addAll(classNames(names));
    result.removeIf(Objects::isNull);
    return result;
  }
}
