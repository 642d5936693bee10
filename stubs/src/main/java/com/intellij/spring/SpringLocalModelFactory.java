// Stand-in for the host platform (Spring plug-in): makes the model of a configuration class, once per class, module and profiles.
package com.intellij.spring;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.spring.contexts.model.LocalAnnotationModel;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SpringLocalModelFactory {
  private static final SpringLocalModelFactory INSTANCE = new SpringLocalModelFactory();
  private final Map<List<Object>, LocalAnnotationModel> models = new ConcurrentHashMap<>();

  public static SpringLocalModelFactory getInstance() { return INSTANCE; }

  public LocalAnnotationModel getOrCreateLocalAnnotationModel(PsiClass psiClass, Module module, Set<String> activeProfiles) {
    if (psiClass == null || !psiClass.isValid()) return null;
    return models.computeIfAbsent(List.of(psiClass, module, Set.copyOf(activeProfiles)), k -> new LocalAnnotationModel(psiClass, module, activeProfiles));
  }
}
