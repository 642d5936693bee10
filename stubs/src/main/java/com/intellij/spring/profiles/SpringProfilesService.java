// Stand-in for the host platform (Spring plug-in): the active profiles of a module (the system property spring.profiles.active, comma separated).
package com.intellij.spring.profiles;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import java.util.LinkedHashSet;
import java.util.Set;

public class SpringProfilesService {
  public SpringProfilesService(Project project) {}

  public static SpringProfilesService getInstance(Project project) { return project.getService(SpringProfilesService.class); }

  public Set<String> getActiveProfiles(Module module) {
    Set<String> result = new LinkedHashSet<>();
    for (String p : StringUtil.split(System.getProperty("spring.profiles.active", ""), ",")) if (!p.isBlank()) result.add(p.trim());
    return result;
  }
}
