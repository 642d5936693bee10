package com.intellij.spring.boot.utils;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassObjectAccessExpression;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.PsiShortNamesCache;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiMethodUtil;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.spring.boot.model.SpringBootAutodetectedModelsSearcher.LauncherConfigurations;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.UastContextKt;

/**
 * Finds how a module starts Spring applications in its main methods.
 */
public final class SpringBootAutodetectedModelsUtils {
  /**
   * The resolved run method's declaring class must be one of these names exactly. A subclass that
   * declares its own run method does not match.
   */
  private static final List<String> LAUNCHERS = List.of("org.springframework.boot.SpringApplication", "org.springframework.boot.builder.SpringApplicationBuilder");

  private SpringBootAutodetectedModelsUtils() {
  }

  /**
   * Each SpringApplication.run(...) call in a main method of the module, with the configuration classes passed to it as class
   * literals (cached until the code changes).
   */
  public static @NotNull Set<LauncherConfigurations> getSpringApplicationLauncherConfigurations(@NotNull Module module) {
    // The result is cached on the module and dropped on any PSI change (MODIFICATION_COUNT), so
    // the whole scan below runs again after every edit.
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      Set<LauncherConfigurations> result = new LinkedHashSet<>();
      // The false argument leaves test sources out, so main methods under test roots are never
      // scanned.
      GlobalSearchScope scope = module.getModuleScope(false);
      PsiShortNamesCache cache = PsiShortNamesCache.getInstance(module.getProject());
      // All short names are gathered before any lookup. The set drops duplicate names and keeps
      // first-seen order, so result order follows this order.
      Set<String> names = new LinkedHashSet<>();
      cache.processAllClassNames(names::add, scope, null);
      for (String name : names) {
        for (PsiClass psiClass : cache.getClassesByName(name, scope)) {
          PsiMethod main = PsiMethodUtil.findMainMethod(psiClass);
          // A main method inherited from a superclass is skipped here and picked up only from its
          // declaring class, so the same run call is not recorded twice.
          if (main == null || main.getContainingClass() != psiClass) continue;
          PsiTreeUtil.processElements(main, element -> {
            UCallExpression call = UastContextKt.toUElement(element, UCallExpression.class);
            // The name test comes first so that resolve() only runs for calls named run.
            if (call != null && "run".equals(call.getMethodName()) && isLauncher(call)) {
              Set<PsiClass> configurations = new LinkedHashSet<>();
              for (UExpression argument : call.getValueArguments()) {
                // Only class literals count. Arguments such as args, or a variable holding a
                // Class, give null and are dropped.
                PsiClass configuration = classLiteral(argument == null ? null : argument.getSourcePsi());
                if (configuration != null) configurations.add(configuration);
              }
              // A run call with no class-literal argument adds nothing, so an empty set is never
              // stored.
              if (!configurations.isEmpty()) result.add(new LauncherConfigurations(call, configurations));
            }
            // Returning true keeps walking the whole main body, so each run call in it gets its
            // own entry.
            return true;
          });
        }
      }
      return CachedValueProvider.Result.create(result, PsiModificationTracker.MODIFICATION_COUNT);
    });
  }

  private static boolean isLauncher(@NotNull UCallExpression call) {
    PsiMethod method = call.resolve();
    PsiClass owner = method == null ? null : method.getContainingClass();
    return owner != null && LAUNCHERS.contains(owner.getQualifiedName());
  }

  private static @Nullable PsiClass classLiteral(@Nullable PsiElement element) {
    // A primitive operand such as int.class has no PsiClassType and gives null. An unresolved
    // class also gives null through resolve().
    return element instanceof PsiClassObjectAccessExpression literal && literal.getOperand().getType() instanceof PsiClassType type ? type.resolve() : null;
  }
}
