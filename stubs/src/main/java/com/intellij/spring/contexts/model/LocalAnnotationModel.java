// Stand-in for the host platform (Spring plug-in): the model of one configuration class; its dependent models come from the registered providers.
package com.intellij.spring.contexts.model;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiClass;
import com.intellij.spring.contexts.model.graph.LocalModelDependency;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class LocalAnnotationModel implements LocalModel<PsiClass> {
  private final PsiClass config;
  private final Module module;
  private final Set<String> activeProfiles;

  public LocalAnnotationModel(PsiClass config, Module module, Set<String> activeProfiles) {
    this.config = config;
    this.module = module;
    this.activeProfiles = activeProfiles;
  }

  @Override public PsiClass getConfig() { return config; }

  @Override public Module getModule() { return module; }

  @Override public Set<String> getActiveProfiles() { return activeProfiles; }

  /** The models the registered providers add to this one, each with how it depends on them. */
  public List<Pair<LocalModel<?>, LocalModelDependency>> getDependentLocalModels() {
    List<Pair<LocalModel<?>, LocalModelDependency>> result = new ArrayList<>();
    // Only the registered providers' models are given here; the Spring plug-in also adds those of
    // @Import and @ComponentScan.
    for (LocalAnnotationModelDependentModelsProvider provider : LocalAnnotationModelDependentModelsProvider.EP_NAME.getExtensionList()) {
      provider.processCustomDependentLocalModels(this, (model, dependency) -> result.add(Pair.create(model, dependency)));
    }
    return result;
  }

  @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((LocalAnnotationModel) o).config.equals(config) && ((LocalAnnotationModel) o).module == module; }

  @Override public int hashCode() { return Objects.hash(config, module); }

  @Override public String toString() { return getClass().getSimpleName() + "(" + config.getQualifiedName() + ")"; }
}
