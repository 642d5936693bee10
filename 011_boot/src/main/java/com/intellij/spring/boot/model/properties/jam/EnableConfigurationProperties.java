package com.intellij.spring.boot.model.properties.jam;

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
 * Model of @EnableConfigurationProperties: the configuration-properties classes it registers.
 */
public final class EnableConfigurationProperties extends AnnotatedJamElement {
  public static final String ANNOTATION = "org.springframework.boot.context.properties.EnableConfigurationProperties";

  public static final JamClassMeta<EnableConfigurationProperties> CLASS_META =
    new JamClassMeta<>(null, EnableConfigurationProperties::new, SemKey.<EnableConfigurationProperties>createKey("EnableConfigurationProperties"))
      .addAnnotation(new JamAnnotationMeta(ANNOTATION));

  /**
   * Private: instances come only from CLASS_META.
   */
  private EnableConfigurationProperties(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATION);
  }

  /** The registered classes that are found. */
  public @NotNull List<PsiClass> getValue() {
    // Unresolved literals are dropped and the written order is kept. Stream.toList returns an
    // unmodifiable list, so callers cannot add to it.
    return classLiterals("value").stream().filter(Objects::nonNull).toList();
  }
}
