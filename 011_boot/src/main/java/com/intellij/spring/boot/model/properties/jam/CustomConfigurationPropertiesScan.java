package com.intellij.spring.boot.model.properties.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.psi.PsiClass;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.model.autoconfigure.jam.AnnotatedJamElement;
import org.jetbrains.annotations.NotNull;

/**
 * A class annotated with an annotation that carries @ConfigurationPropertiesScan.
 */
public final class CustomConfigurationPropertiesScan extends AnnotatedJamElement {
  public static final SemKey<CustomConfigurationPropertiesScan> JAM_KEY = SemKey.createKey("CustomConfigurationPropertiesScan");
  public static final SemKey<Object> META_KEY = SemKey.createKey("CustomConfigurationPropertiesScanMeta");
  /**
   * Typed by annotation meta, unlike META_KEY.
   */
  public static final SemKey<JamAnnotationMeta> JAM_ANNO_META_KEY = SemKey.createKey("CustomConfigurationPropertiesScanAnnotationMeta");

  public CustomConfigurationPropertiesScan(@NotNull String annotation, @NotNull PsiClass psiClass) {
    super(psiClass, annotation);
  }
}
