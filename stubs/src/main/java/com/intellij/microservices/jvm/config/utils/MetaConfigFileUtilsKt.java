// Stand-in for the host platform (microservices plug-in): finds configuration files in META-INF folders.
package com.intellij.microservices.jvm.config.utils;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.FilenameIndex;
import com.intellij.psi.search.GlobalSearchScope;
import java.util.ArrayList;
import java.util.List;

public final class MetaConfigFileUtilsKt {
  private MetaConfigFileUtilsKt() {}

  /** The files of that name directly in a META-INF folder of the scope, as virtual files or parsed files (the wanted class). */
  public static <T> List<T> findConfigFilesInMetaInf(GlobalSearchScope scope, String fileName, Class<T> wanted, boolean includeTests) {
    List<T> result = new ArrayList<>();
    for (VirtualFile file : FilenameIndex.getVirtualFilesByName(fileName, scope)) {
      if (file.getParent() == null || !"META-INF".equals(file.getParent().getName())) continue;
      Object item = wanted == VirtualFile.class ? file : PsiManager.getInstance(scope.getProject()).findFile(file);
      if (wanted.isInstance(item)) result.add(wanted.cast(item));
    }
    return result;
  }
}
