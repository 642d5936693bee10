package com.intellij.spring.boot.model.properties.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamMethodMeta;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.model.autoconfigure.jam.AnnotatedJamElement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Model of @ConfigurationProperties on a class; Method is the same on a bean method.
 */
public class ConfigurationProperties extends AnnotatedJamElement {
  public static final String ANNOTATION = "org.springframework.boot.context.properties.ConfigurationProperties";

  public static final JamClassMeta<ConfigurationProperties> CLASS_META =
    new JamClassMeta<>(null, ConfigurationProperties::new, SemKey.<ConfigurationProperties>createKey("ConfigurationProperties"))
      .addAnnotation(new JamAnnotationMeta(ANNOTATION));

  /**
   * Protected so that Method can build the same model on a bean method.
   */
  protected ConfigurationProperties(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATION);
  }

  /** The prefix of the keys: value, else prefix; null when neither is written. */
  public @Nullable String getValueOrPrefix() {
    // When both are written, value wins; prefix is read only when value is absent.
    String value = string("value");
    return value != null ? value : string("prefix");
  }

  public boolean isIgnoreInvalidFields() {
    // Only a constant true counts; an absent or non-constant value gives false.
    return Boolean.TRUE.equals(constant("ignoreInvalidFields"));
  }

  /** The @ConfigurationProperties on a bean method: the keys bind to the bean the method returns. */
  public static final class Method extends ConfigurationProperties {
    /**
     * Its own key keeps the method elements apart from the class elements of CLASS_META.
     */
    public static final JamMethodMeta<Method> METHOD_META =
      new JamMethodMeta<>(null, Method::new, SemKey.<Method>createKey("ConfigurationPropertiesMethod")).addAnnotation(new JamAnnotationMeta(ANNOTATION));

    private Method(@NotNull PsiElementRef<?> ref) {
      super(ref);
    }
  }
}
