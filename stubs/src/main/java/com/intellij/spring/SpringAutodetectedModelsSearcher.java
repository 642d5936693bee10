// Stand-in for the host platform (Spring plug-in): finds the models of a module that no configuration names (extension autodetectedModelsSearcher).
package com.intellij.spring;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.spring.contexts.model.SpringModel;
import java.util.Set;

public interface SpringAutodetectedModelsSearcher {
  ExtensionPointName<SpringAutodetectedModelsSearcher> EP_NAME = ExtensionPointName.create("com.intellij.spring.autodetectedModelsSearcher");

  Set<SpringModel> getAutodetectedModels(Module module, Module contextModule);
}
