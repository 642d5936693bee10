package com.intellij.spring.boot.model.autoconfigure;

import com.intellij.psi.PsiClass;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalOnEvaluationContext;
import com.intellij.spring.boot.model.autoconfigure.jam.ImportAutoConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Collects the auto-configuration classes a configuration pulls in, keeps those whose class conditions match, and orders them.
 */
public final class AutoConfigClassCollector {
  private AutoConfigClassCollector() {
  }

  /**
   * The classes an @ImportAutoConfiguration imports (its exclusions left out); without one, the context's configuration class
   * itself and the configuration classes nested in it.
   */
  public static @NotNull List<PsiClass> collectConfigurationClasses(@Nullable ImportAutoConfiguration importAutoConfiguration,
                                                                    @NotNull ConditionalOnEvaluationContext context) {
    List<PsiClass> classes = new ArrayList<>();
    if (importAutoConfiguration != null) {
      classes.addAll(importAutoConfiguration.getClasses());
      List<PsiClass> excluded = importAutoConfiguration.getExclude();
      // Exclusions are compared by PSI equivalence, not identity, so the same class reached
      // through different elements still drops out.
      classes.removeIf(c -> excluded.stream().anyMatch(e -> e.getManager().areElementsEquivalent(e, c)));
    }
    else {
      PsiClass source = context.getSourceElement();
      classes.add(source);
      for (PsiClass inner : source.getInnerClasses()) {
        // Only nested classes annotated @Configuration directly count.
        if (inner.hasAnnotation("org.springframework.context.annotation.Configuration")) classes.add(inner);
      }
    }
    List<PsiClass> matching = SpringBootAutoConfigClassFilterService.getInstance().filterByConditionalOnClass(context.getModule(), classes);
    // Filtered before sorting, so ordering only applies among classes whose class conditions
    // matched.
    return new SpringOrderClassSorter(matching).getSortedConfigs();
  }
}
