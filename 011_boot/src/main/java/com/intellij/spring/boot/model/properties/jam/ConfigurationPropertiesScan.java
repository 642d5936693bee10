package com.intellij.spring.boot.model.properties.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.model.autoconfigure.jam.AnnotatedJamElement;
import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/**
 * Model of @ConfigurationPropertiesScan: the packages scanned for configuration-properties classes.
 */
public final class ConfigurationPropertiesScan extends AnnotatedJamElement {
  public static final String ANNOTATION = "org.springframework.boot.context.properties.ConfigurationPropertiesScan";

  /**
   * Matches only the annotation written directly; carried uses are modelled by
   * CustomConfigurationPropertiesScan.
   */
  public static final JamClassMeta<ConfigurationPropertiesScan> META =
    new JamClassMeta<>(null, ConfigurationPropertiesScan::new, SemKey.<ConfigurationPropertiesScan>createKey("ConfigurationPropertiesScan"))
      .addAnnotation(new JamAnnotationMeta(ANNOTATION));

  private ConfigurationPropertiesScan(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATION);
  }

  /** The packages named by value and basePackages. */
  public @NotNull List<String> getBasePackages() {
    // value comes first, then basePackages. Duplicates across the two are kept, and the list is a
    // fresh copy the caller may change.
    List<String> result = new ArrayList<>(strings("value"));
    result.addAll(strings("basePackages"));
    return result;
  }
}
