// Stand-in for the host platform (Spring plug-in): the class lists of META-INF/spring.factories files (read as properties, comma separated).
package com.intellij.spring.spi;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.FilenameIndex;
import com.intellij.psi.search.GlobalSearchScope;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SpringSpiManager {
  private final Project project;

  public SpringSpiManager(Project project) { this.project = project; }

  public static SpringSpiManager getInstance(Project project) { return project.getService(SpringSpiManager.class); }

  /** The classes listed under the key in the spring.factories files of the scope, in file order. */
  public List<PsiClass> getClassesListValue(String key, GlobalSearchScope scope) {
    List<PsiClass> result = new ArrayList<>();
    for (VirtualFile file : FilenameIndex.getVirtualFilesByName("spring.factories", scope)) {
      if (file.getParent() == null || !"META-INF".equals(file.getParent().getName())) continue;
      Properties properties = new Properties();
      try {
        properties.load(new StringReader(new String(file.contentsToByteArray(), StandardCharsets.UTF_8)));
      } catch (IOException e) {
        continue;
      }
      String value = properties.getProperty(key);
      if (value == null) continue;
      for (String name : value.split(",")) {
        if (name.isBlank()) continue;
        PsiClass c = JavaPsiFacade.getInstance(project).findClass(name.trim().replace('$', '.'), scope);
        if (c != null) result.add(c);
      }
    }
    return result;
  }

  public List<PsiClass> getClassesListValue(Module module, String key, boolean includeTests) {
    return getClassesListValue(key, GlobalSearchScope.moduleRuntimeScope(module, includeTests));
  }
}
