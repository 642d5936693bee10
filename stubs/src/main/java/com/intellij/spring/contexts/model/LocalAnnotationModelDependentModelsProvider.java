// Stand-in for the host platform (Spring plug-in): adds models a configuration class depends on (extension localAnnotationModelDependentModelsProvider).
package com.intellij.spring.contexts.model;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.spring.contexts.model.graph.LocalModelDependency;
import com.intellij.util.PairProcessor;

public abstract class LocalAnnotationModelDependentModelsProvider {
  public static final ExtensionPointName<LocalAnnotationModelDependentModelsProvider> EP_NAME =
      ExtensionPointName.create("com.intellij.spring.localAnnotationModelDependentModelsProvider");

  public abstract boolean processCustomDependentLocalModels(LocalAnnotationModel localAnnotationModel,
                                                            PairProcessor<? super LocalModel<?>, ? super LocalModelDependency> processor);
}
