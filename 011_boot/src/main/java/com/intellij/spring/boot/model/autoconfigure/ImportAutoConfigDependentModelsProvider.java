/*
 * Supplies, for a configuration class that carries an ImportAutoConfiguration element, the
 * auto-configuration classes that element lists. The base provider links these classes to the
 * model as IMPORT dependencies.
 */
package com.intellij.spring.boot.model.autoconfigure;

import com.intellij.psi.PsiClass;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalOnEvaluationContext;
import com.intellij.spring.boot.model.autoconfigure.jam.ImportAutoConfiguration;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.graph.LocalModelDependencyType;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ImportAutoConfigDependentModelsProvider extends AbstractAutoConfigDependentModelsProvider {

  @Override
  protected List<PsiClass> getAutoConfigClasses(@NotNull final LocalAnnotationModel localAnnotationModel,
                                                @NotNull final ConditionalOnEvaluationContext sharedContext) {
    final ImportAutoConfiguration importAutoConfiguration = ImportAutoConfiguration.META.getJamElement(localAnnotationModel.getConfig());
    // Configurations without the element contribute no classes.
    if (importAutoConfiguration == null) {
      return Collections.emptyList();
    }
    // The shared condition context is passed through to the collector, so the listed classes are
    // gathered under the same evaluation context as the caller's.
    return AutoConfigClassCollector.collectConfigurationClasses(importAutoConfiguration, sharedContext);
  }

  @NotNull
  @Override
  protected LocalModelDependencyType getModelDependencyType() {
    return LocalModelDependencyType.IMPORT;
  }
}
