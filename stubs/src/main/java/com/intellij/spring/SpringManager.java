// Stand-in for the host platform (Spring plug-in): the models of a module: those the registered searchers autodetect, combined.
package com.intellij.spring;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.model.utils.SpringModelUtils;
import java.util.LinkedHashSet;
import java.util.Set;

public class SpringManager {
  public SpringManager(Project project) {}

  public static SpringManager getInstance(Project project) { return project.getService(SpringManager.class); }

  public Set<SpringModel> getAllModels(Module module) {
    Set<SpringModel> result = new LinkedHashSet<>();
    // Only models from the autodetected-model searchers are gathered here; the Spring plug-in also
    // adds those of facet file sets.
    for (SpringAutodetectedModelsSearcher searcher : SpringAutodetectedModelsSearcher.EP_NAME.getExtensionList()) result.addAll(searcher.getAutodetectedModels(module, module));
    return result;
  }

  public SpringModel getCombinedModel(Module module) { return SpringModelUtils.getInstance().getCombinedSpringModel(getAllModels(module), module); }
}
