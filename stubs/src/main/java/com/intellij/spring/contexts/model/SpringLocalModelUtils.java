// Stand-in for the host platform (Spring plug-in): models of several configuration classes.
package com.intellij.spring.contexts.model;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.SpringLocalModelFactory;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SpringLocalModelUtils {
  private SpringLocalModelUtils() {}

  public static Set<CommonSpringModel> getLocalAnnotationModels(Module module, Set<PsiClass> classes, Set<String> activeProfiles) {
    Set<CommonSpringModel> result = new LinkedHashSet<>();
    for (PsiClass c : classes) {
      LocalAnnotationModel model = SpringLocalModelFactory.getInstance().getOrCreateLocalAnnotationModel(c, module, activeProfiles);
      if (model != null) result.add(model);
    }
    return result;
  }
}
