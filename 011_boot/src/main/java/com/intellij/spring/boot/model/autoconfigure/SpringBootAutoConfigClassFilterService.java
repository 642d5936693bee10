package com.intellij.spring.boot.model.autoconfigure;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.psi.PsiClass;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalOnEvaluationContext;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalOnEvaluationContextBase;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnClass;
import com.intellij.spring.boot.model.autoconfigure.conditions.jam.ConditionalOnMissingClass;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Drops auto-configuration classes whose class conditions fail in a module.
 */
public final class SpringBootAutoConfigClassFilterService {
  private static final SpringBootAutoConfigClassFilterService INSTANCE = new SpringBootAutoConfigClassFilterService();

  public static @NotNull SpringBootAutoConfigClassFilterService getInstance() {
    return INSTANCE;
  }

  /** The classes whose @ConditionalOnClass and @ConditionalOnMissingClass both match in the module, in their order. */
  public @NotNull List<PsiClass> filterByConditionalOnClass(@NotNull Module module, @NotNull List<PsiClass> classes) {
    // Input order is kept, and an empty input gives an empty list.
    List<PsiClass> result = new ArrayList<>();
    for (PsiClass psiClass : classes) {
      // Each class gets its own context with no profiles, no configuration files and no parent.
      // Only the two class conditions are evaluated here; every other condition is ignored.
      ConditionalOnEvaluationContext context = new ConditionalOnEvaluationContextBase(psiClass, module, null, NotNullLazyValue.lazy(List::of), null);
      ConditionalOnClass onClass = ConditionalOnClass.CLASS_META.getJamElement(psiClass);
      ConditionalOnMissingClass onMissingClass = ConditionalOnMissingClass.CLASS_META.getJamElement(psiClass);
      // A missing annotation counts as a match. A class is dropped as soon as one present
      // condition fails.
      if (onClass != null && !onClass.matches(context).isMatch()) continue;
      if (onMissingClass != null && !onMissingClass.matches(context).isMatch()) continue;
      result.add(psiClass);
    }
    return result;
  }
}
