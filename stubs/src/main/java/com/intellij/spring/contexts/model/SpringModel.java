// Stand-in for the host platform (Spring plug-in): a model made of other models, with the active profiles.
package com.intellij.spring.contexts.model;

import com.intellij.openapi.module.Module;
import com.intellij.spring.CommonSpringModel;
import java.util.LinkedHashSet;
import java.util.Set;

public class SpringModel implements CommonSpringModel {
  private final Module module;
  private final Set<CommonSpringModel> models;
  private final Set<String> activeProfiles;

  public SpringModel(Module module, Set<? extends CommonSpringModel> models, Set<String> activeProfiles) {
    this.module = module;
    this.models = new LinkedHashSet<>(models);
    this.activeProfiles = activeProfiles;
  }

  @Override public Module getModule() { return module; }

  public Set<CommonSpringModel> getRelatedModels() { return models; }

  public Set<String> getActiveProfiles() { return activeProfiles; }

  @Override public String toString() { return "SpringModel" + models; }
}
