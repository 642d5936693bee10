package com.intellij.spring.boot.model.autoconfigure.jam;

import com.intellij.codeInsight.MetaAnnotationUtil;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.jam.reflect.JamClassMeta;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElementRef;
import com.intellij.semantic.SemKey;
import com.intellij.spring.boot.model.autoconfigure.jam.AnnotatedJamElement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import org.jetbrains.annotations.NotNull;

/**
 * Model of @EnableAutoConfiguration on a class, written directly or through an annotation that carries it (@SpringBootApplication).
 */
public final class EnableAutoConfiguration extends AnnotatedJamElement {
  public static final String ANNOTATION = "org.springframework.boot.autoconfigure.EnableAutoConfiguration";

  /** The key of all its elements: those of the annotation written directly and those of annotations that carry it. */
  public static final SemKey<EnableAutoConfiguration> JAM_KEY = SemKey.createKey("EnableAutoConfiguration");
  public static final SemKey<Object> META_KEY = SemKey.createKey("EnableAutoConfigurationMeta");

  /**
   * Directly written annotations use a subkey of JAM_KEY, so a lookup by JAM_KEY sees them
   * together with the carried ones.
   */
  public static final JamClassMeta<EnableAutoConfiguration> META =
    new JamClassMeta<>(null, EnableAutoConfiguration::new, JAM_KEY.<EnableAutoConfiguration>subKey("EnableAutoConfigurationDirect"))
      .addAnnotation(new JamAnnotationMeta(ANNOTATION));

  private EnableAutoConfiguration(@NotNull PsiElementRef<?> ref) {
    super(ref, ANNOTATION);
  }

  /** The element of a class that carries the annotation through the given one. */
  public EnableAutoConfiguration(@NotNull String annotation, @NotNull PsiClass psiClass) {
    // Attributes are read from the carrying annotation on the class, so exclude is that
    // annotation's attribute.
    super(psiClass, annotation);
  }

  /** The annotation types of a module that carry @EnableAutoConfiguration, at any depth (the annotation itself left out). */
  public static @NotNull Function<Module, Collection<String>> getAnnotations() {
    return module -> {
      List<String> result = new ArrayList<>();
      // A result named like the annotation itself is skipped, so only carrying types such as
      // @SpringBootApplication remain.
      for (PsiClass annotation : MetaAnnotationUtil.getAnnotationTypesWithChildren(module, ANNOTATION, false)) {
        if (!ANNOTATION.equals(annotation.getQualifiedName())) result.add(annotation.getQualifiedName());
      }
      return result;
    };
  }

  /** The auto-configurations excluded as classes, null for one that is missing. */
  public @NotNull List<PsiClass> getExclude() {
    // Nulls are kept, one per missing literal, so callers must skip them.
    return classLiterals("exclude");
  }
}
