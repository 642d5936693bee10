/*
 * Works out which Spring models are autodetected for a module that has the Spring Boot library. If
 * Boot application classes are found in the module, or in any module gathered by
 * collectModulesDependsOn, models are built from them: one combined model per launcher
 * configuration found in contextModule, or one combined model of all application classes when none
 * is found. Otherwise it falls back to a starter model built from auto-configuration classes, and
 * then to models built from launcher configurations alone. Boot application and starter models use
 * the module's active profiles, while other launcher classes get an empty profile set.
 */
package com.intellij.spring.boot.model;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.psi.PsiClass;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringAutodetectedModelsSearcher;
import com.intellij.spring.SpringLocalModelFactory;
import com.intellij.spring.boot.application.SpringBootApplicationService;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.boot.model.autoconfigure.AutoConfigClassCollector;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalOnEvaluationContextBase;
import com.intellij.spring.boot.utils.SpringBootAutodetectedModelsUtils;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.SpringLocalModelUtils;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.model.utils.SpringModelUtils;
import com.intellij.spring.profiles.SpringProfilesService;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.uast.UCallExpression;

public class SpringBootAutodetectedModelsSearcher implements SpringAutodetectedModelsSearcher {

  @Override
  public @NotNull Set<SpringModel> getAutodetectedModels(@NotNull Module module, @NotNull Module contextModule) {
    // Modules without the Spring Boot library never produce models here, so the lookups below are
    // skipped.
    if (!SpringBootLibraryUtil.hasSpringBootLibrary(module)) return Collections.emptySet();

    List<PsiClass> springApplications = SpringBootApplicationService.getInstance().getSpringApplications(module);
    // there is no @SpringBootApplication for module
    if (springApplications.isEmpty() && !hasSpringBootApplicationInDependentModules(module)) {
      Set<SpringModel> models = getStarterModels(module);
      // The starter model wins when present, so launcher-only models are built only when the
      // starter set is empty.
      return models.isEmpty() ? getNonBootLauncherModels(module) : models;
    }
    return getSpringBootApplicationModels(contextModule, springApplications);
  }

  private static @NotNull Set<SpringModel> getNonBootLauncherModels(@NotNull Module module) {
    // Builds one combined model per launcher configuration, and the Set merges equal combined
    // models. Classes whose local model is null are dropped inside getLocalModels.
    Set<SpringModel> springModels = SpringBootAutodetectedModelsUtils.getSpringApplicationLauncherConfigurations(module).stream()
      .map(launcherConfig -> launcherConfig.getLocalModels(module))
      .map(localModels -> SpringModelUtils.getInstance().getCombinedSpringModel(localModels, module))
      .collect(Collectors.toSet());
    return springModels;
  }

  private static boolean hasSpringBootApplicationInDependentModules(@NotNull Module module) {
    // Insertion order fixes the order of the scan below, which stops at the first module that has
    // any application class.
    Set<Module> modules = new LinkedHashSet<>();
    ModuleUtilCore.collectModulesDependsOn(module, modules);
    for (Module dependentModule : modules) {
      if (!SpringBootApplicationService.getInstance().getSpringApplications(dependentModule).isEmpty()) {
        return true;
      }
    }
    return false;
  }

  private static @NotNull Set<SpringModel> getSpringBootApplicationModels(@NotNull Module module, @NotNull List<PsiClass> springApplications) {
    Set<LauncherConfigurations> configurations = SpringBootAutodetectedModelsUtils.getSpringApplicationLauncherConfigurations(module);
    // no SpringApplication.run in module
    if (configurations.isEmpty()) {
      // With an empty application list this yields an empty set, and no combined model is created.
      Set<SpringBootApplicationLocalModel> localModels = ContainerUtil.map2Set(
        springApplications,
        application -> createSpringBootApplicationModel(module, application)
      );

      return localModels.isEmpty()
             ? Collections.emptySet()
             : Collections.singleton(SpringModelUtils.getInstance().getCombinedSpringModel(localModels, module));
    }

    // there are SpringApplication.run in module
    return createCombinedSpringBootLauncherModels(module, springApplications, configurations);
  }

  private static @NotNull Set<SpringModel> createCombinedSpringBootLauncherModels(@NotNull Module module,
                                                                                  @NotNull List<PsiClass> springApplications,
                                                                                  @NotNull Set<LauncherConfigurations> configurations) {
    Set<SpringModel> models = new HashSet<>();
    for (LauncherConfigurations configuration : configurations) {
      Set<CommonSpringModel> localModels = new HashSet<>();
      for (PsiClass psiClass : configuration.configurations) {
        // An application class gets a Boot model with the active profiles. Any other class in the
        // same launcher configuration gets a plain annotation model with no profiles.
        if (springApplications.contains(psiClass)) {
          localModels.add(createSpringBootApplicationModel(module, psiClass));
        }
        else {
          LocalAnnotationModel localModel = SpringLocalModelFactory.getInstance()
            .getOrCreateLocalAnnotationModel(psiClass, module, Collections.emptySet());
          // The factory may return null for a class, and such classes are skipped rather than
          // added.
          if (localModel != null) localModels.add(localModel);
        }
      }
      // A combined model is added for every configuration, even one whose local models were all
      // skipped.
      models.add(SpringModelUtils.getInstance().getCombinedSpringModel(localModels, module));
    }
    return models;
  }

  private static @NotNull SpringBootApplicationLocalModel createSpringBootApplicationModel(@NotNull Module module, PsiClass psiClass) {
    return new SpringBootApplicationLocalModel(psiClass, module, SpringProfilesService.getInstance(module.getProject()).getActiveProfiles(module));
  }

  private static Set<SpringModel> getStarterModels(@NotNull Module module) {
    // Starter detection is off unless this registry key is enabled, and then the result is always
    // empty.
    if (!Registry.is("spring.boot.starter.autodetected.fileset")) return Collections.emptySet();

    PsiClass autoConfiguration = SpringBootAutodetectedFilesetsSearcher.findAutoConfiguration(module);
    if (autoConfiguration == null) return Collections.emptySet();
    // Copying into a HashSet drops duplicate classes before local models are built from them.
    Set<PsiClass> classes = new HashSet<>(
      AutoConfigClassCollector.collectConfigurationClasses(null,
                                                           createContext(module, autoConfiguration)));

    Set<CommonSpringModel> localAnnotationModels =
      SpringLocalModelUtils.getLocalAnnotationModels(module, classes, SpringProfilesService.getInstance(module.getProject()).getActiveProfiles(module));
    return localAnnotationModels.isEmpty() ? Collections.emptySet()
                                           : Collections.singleton(SpringModelUtils.getInstance().getCombinedSpringModel(localAnnotationModels, module));
  }

  /**
   * Builds a condition-evaluation context rooted at the auto-configuration class. Three of its
   * arguments are null and one is a lazily supplied empty list.
   */
  private static @NotNull ConditionalOnEvaluationContextBase createContext(@NotNull final Module module, PsiClass autoConfiguration) {
    return new ConditionalOnEvaluationContextBase(
      autoConfiguration,
      module,
      null,
      NotNullLazyValue.lazy(() -> Collections.emptyList()),
      null
    );
  }

  /**
   * Pairs a launcher call expression with the set of configuration classes recorded for it.
   */
  public record LauncherConfigurations(@NotNull UCallExpression expression, @NotNull Set<PsiClass> configurations) {
    /**
     * Builds local annotation models with an empty profile set, and drops classes for which the
     * factory returns null.
     */
    public Set<LocalAnnotationModel> getLocalModels(@NotNull Module module) {
      Set<LocalAnnotationModel> localModels = configurations.stream()
        .map(aClass -> SpringLocalModelFactory.getInstance().getOrCreateLocalAnnotationModel(aClass, module, Collections.emptySet()))
        .filter(Objects::nonNull)
        .collect(Collectors.toSet());
      return localModels;
    }
  }
}
