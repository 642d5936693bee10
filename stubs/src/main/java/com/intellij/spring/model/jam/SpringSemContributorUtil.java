// Stand-in for the host platform (Spring plug-in): registers model elements for classes that carry custom annotations made of other ones.
package com.intellij.spring.model.jam;

import com.intellij.codeInsight.MetaAnnotationUtil;
import com.intellij.jam.reflect.JamAnnotationMeta;
import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.semantic.SemKey;
import com.intellij.semantic.SemRegistrar;
import com.intellij.semantic.SemService;
import com.intellij.util.NullableFunction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;

public final class SpringSemContributorUtil {
  private SpringSemContributorUtil() {}

  /**
   * The elements of a class: one per annotation on it that is not one of the given annotations but carries one of them (at any
   * depth), made from the annotation's qualified name and the class, then handed to the initializer when there is one.
   */
  public static <T> NullableFunction<PsiClass, Collection<T>> createFunction(SemKey<T> key, Collection<String> annotations, BiFunction<String, PsiClass, T> producer,
                                                                            Consumer<T> initializer, boolean withInheritors) {
    return psiClass -> {
      List<T> result = new ArrayList<>();
      for (PsiAnnotation a : psiClass.getAnnotations()) {
        String name = a.getQualifiedName();
        PsiClass type = a.resolveAnnotationType();
        if (name == null || annotations.contains(name) || type == null || !MetaAnnotationUtil.isMetaAnnotated(type, annotations)) continue;
        T element = producer.apply(name, psiClass);
        if (initializer != null) initializer.accept(element);
        result.add(element);
      }
      return result;
    };
  }

  public static <T> NullableFunction<PsiClass, Collection<T>> createFunction(SemKey<T> key, Collection<String> annotations, BiFunction<String, PsiClass, T> producer,
                                                                            Consumer<T> initializer, boolean withInheritors, boolean includeTests) {
    return createFunction(key, annotations, producer, initializer, withInheritors);
  }

  public static <T> NullableFunction<PsiClass, Collection<T>> createFunction(SemKey<T> key, Collection<String> annotations, BiFunction<String, PsiClass, T> producer,
                                                                            Consumer<T> initializer, NullableFunction<String, JamAnnotationMeta> metaProducer,
                                                                            boolean withInheritors, boolean includeTests) {
    return createFunction(key, annotations, producer, initializer, withInheritors);
  }

  /** Registers the function's elements under the model key for the classes the pattern accepts. */
  public static <T> void registerMetaComponents(SemService semService, SemRegistrar registrar, ElementPattern<? extends PsiClass> place, SemKey<?> metaKey,
                                                SemKey<T> jamKey, NullableFunction<PsiClass, Collection<T>> function) {
    // Only the element provider is registered, and semService and metaKey go unused; the Spring
    // plug-in also registers the metas under metaKey.
    registrar.registerRepeatableSemElementProvider(jamKey, place, function);
  }
}
