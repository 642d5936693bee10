package com.intellij.spring.boot.spi;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.PairProcessor;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The classes listed in Spring Boot imports files (META-INF/spring/<key>.imports), an application service. Written in Java so
 * that Kotlin callers (getInstance()) and Java callers (Companion.getInstance()) reach the same instance, and both processor
 * element nullabilities are accepted.
 */
public abstract class SpringBootImportsManager {
  public static final CompanionObject Companion = new CompanionObject();

  public static final class CompanionObject {
    /**
     * Private, so Companion is the only instance.
     */
    private CompanionObject() {
    }

    public @NotNull SpringBootImportsManager getInstance() {
      // An application service: one instance serves all projects, so each call passes its module.
      return ApplicationManager.getApplication().getService(SpringBootImportsManager.class);
    }
  }

  public static @NotNull SpringBootImportsManager getInstance() {
    // Both entry points go through the companion, so they return the same service.
    return Companion.getInstance();
  }

  /** The classes listed in the imports files named after the key, in the module's runtime scope. */
  public abstract @NotNull List<PsiClass> getClasses(@NotNull Module module, @NotNull String key, boolean includeTests);

  /**
   * Feeds the entries equal to the hint (each entry's element and class) of every imports file; false when the processor
   * stopped.
   */
  public abstract boolean processValues(@NotNull Module module, @Nullable String valueHint, boolean includeTests,
                                        @NotNull PairProcessor<PsiElement, PsiClass> processor);

  /**
   * Takes the module and the test flag; the overload below takes an explicit scope instead.
   */
  public abstract @NotNull List<PsiClass> getAutoConfigurationClasses(@NotNull Module module, boolean includeTests);

  public abstract @NotNull List<PsiClass> getAutoConfigurationClasses(@NotNull GlobalSearchScope scope, @NotNull Module module);
}
