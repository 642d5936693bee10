// Stand-in for the host platform (Spring plug-in): combines models.
package com.intellij.spring.model.utils;

import com.intellij.openapi.module.Module;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.contexts.model.SpringModel;
import com.intellij.spring.profiles.SpringProfilesService;
import java.util.Set;

public class SpringModelUtils {
  private static final SpringModelUtils INSTANCE = new SpringModelUtils();

  public static SpringModelUtils getInstance() { return INSTANCE; }

  public SpringModel getCombinedSpringModel(Set<? extends CommonSpringModel> models, Module module) {
    return new SpringModel(module, models, SpringProfilesService.getInstance(module.getProject()).getActiveProfiles(module));
  }
}
