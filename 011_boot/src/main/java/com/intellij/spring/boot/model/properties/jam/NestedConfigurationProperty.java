package com.intellij.spring.boot.model.properties.jam;

import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.jam.reflect.JamFieldMeta;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.model.autoconfigure.jam.AnnotatedJamElement;
import org.jetbrains.annotations.NotNull;

/**
 * Model of @NestedConfigurationProperty on a field: its type's properties are keys below the field's key.
 */
public final class NestedConfigurationProperty extends AnnotatedJamElement {
  public static final String ANNOTATION = "org.springframework.boot.context.properties.NestedConfigurationProperty";

  /**
   * A field meta, so only annotated fields get this element. No attribute is read; the
   * annotation's presence is all that counts.
   */
  public static final JamFieldMeta<NestedConfigurationProperty> FIELD_META =
    new JamFieldMeta<>(null, NestedConfigurationProperty::new, SemKey.<NestedConfigurationProperty>createKey("NestedConfigurationProperty"))
      .addAnnotation(new JamAnnotationMeta(ANNOTATION));

  /**
   * Private: FIELD_META is the only way in.
   */
  private NestedConfigurationProperty(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATION);
  }
}
