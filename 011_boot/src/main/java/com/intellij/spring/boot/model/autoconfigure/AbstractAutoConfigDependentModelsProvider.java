package com.intellij.spring.boot.model.autoconfigure;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.psi.PsiClass;
import com.intellij.spring.SpringLocalModelFactory;
import com.intellij.spring.boot.model.SpringBootConfigurationFileService;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalOnEvaluationContext;
import com.intellij.spring.boot.model.autoconfigure.conditions.ConditionalOnEvaluationContextBase;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import com.intellij.spring.contexts.model.LocalAnnotationModelDependentModelsProvider;
import com.intellij.spring.contexts.model.LocalModel;
import com.intellij.spring.contexts.model.graph.LocalModelDependency;
import com.intellij.spring.contexts.model.graph.LocalModelDependencyType;
import com.intellij.util.PairProcessor;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Adds the auto-configuration classes a configuration pulls in as models it depends on. The classes' conditions are evaluated
 * against one context shared by all of them: the configuration class, its module, profiles and configuration files.
 */
public abstract class AbstractAutoConfigDependentModelsProvider extends LocalAnnotationModelDependentModelsProvider {
  /**
   * Gets the one shared context; the order of the list is the order in which models are reported.
   */
  protected abstract List<PsiClass> getAutoConfigClasses(@NotNull LocalAnnotationModel localAnnotationModel,
                                                         @NotNull ConditionalOnEvaluationContext sharedContext);

  protected abstract @NotNull LocalModelDependencyType getModelDependencyType();

  @Override
  public boolean processCustomDependentLocalModels(LocalAnnotationModel localAnnotationModel,
                                                   PairProcessor<? super LocalModel<?>, ? super LocalModelDependency> processor) {
    Module module = localAnnotationModel.getModule();
    ConditionalOnEvaluationContext context = new ConditionalOnEvaluationContextBase(
      localAnnotationModel.getConfig(), module, localAnnotationModel.getActiveProfiles(),
      NotNullLazyValue.lazy(() -> SpringBootConfigurationFileService.getInstance().findConfigFilesWithImports(module, false)), null);
    for (PsiClass autoConfigClass : getAutoConfigClasses(localAnnotationModel, context)) {
      LocalAnnotationModel model =
        SpringLocalModelFactory.getInstance().getOrCreateLocalAnnotationModel(autoConfigClass, module, localAnnotationModel.getActiveProfiles());
      // A class without a model is skipped; a false from the processor stops the walk and is
      // passed on.
      if (model != null && !processor.process(model, LocalModelDependency.create(getModelDependencyType(), autoConfigClass))) return false;
    }
    return true;
  }
}
