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
 * Model of @AutoConfigureAfter: the auto-configurations that must come before this one.
 */
public final class AutoConfigureAfter extends AnnotatedJamElement {
  public static final String ANNOTATION = "org.springframework.boot.autoconfigure.AutoConfigureAfter";

  public static final JamClassMeta<AutoConfigureAfter> META =
    new JamClassMeta<>(null, AutoConfigureAfter::new, SemKey.<AutoConfigureAfter>createKey("AutoConfigureAfter")).addAnnotation(new JamAnnotationMeta(ANNOTATION));

  private AutoConfigureAfter(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATION);
  }

  /** The classes named by value and name that are found. */
  public @NotNull List<PsiClass> getClasses() {
    // Class literals come first, then names. Classes not found are removed, so no null is
    // returned.
    List<PsiClass> result = new ArrayList<>(classLiterals("value"));
    result.addAll(classNames("name"));
    result.removeIf(Objects::isNull);
    return result;
  }
}
