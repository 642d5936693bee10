package com.intellij.spring.boot.model;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Looks in each source root and its "config" folder for "<name>.<ext>" and "<name>-<profile>.<ext>", for the names of the
 * registered file name contributors and the file types of the registered config file contributors; then adds the files they
 * import (spring.config.import), which may import more.
 */
final class SpringBootConfigurationFileServiceImpl implements SpringBootConfigurationFileService {
  @Override
  public @NotNull List<VirtualFile> findConfigFilesWithImports(@NotNull Module module, boolean includeTests) {
    Set<VirtualFile> result = new LinkedHashSet<>();
    VirtualFile[] roots = ModuleRootManager.getInstance(module).getSourceRoots(includeTests);
    for (VirtualFile root : roots) {
      // The source root first, then its "config" folder, so the folder's files come after the
      // root's. findChild gives null when there is no such folder.
      for (VirtualFile dir : new VirtualFile[]{root, root.findChild("config")}) {
        if (dir == null || !dir.isDirectory()) continue;
        VirtualFile[] children = dir.getChildren();
        // Sorted by name so the order does not depend on the file system's listing.
        Arrays.sort(children, Comparator.comparing(VirtualFile::getName));
        for (VirtualFile child : children) {
          if (!child.isDirectory() && isConfigFileName(child)) result.add(child);
        }
      }
    }
    // Breadth-first over imports. result.add succeeds only for a new file, so a file imported
    // twice or in a cycle is queued once and the loop ends.
    List<VirtualFile> pending = new ArrayList<>(result);
    while (!pending.isEmpty()) {
      VirtualFile file = pending.remove(0);
      SpringBootModelConfigFileContributor contributor = SpringBootModelConfigFileContributor.getContributor(file);
      if (contributor == null) continue;
      for (SpringBootConfigImportStatement statement : contributor.getImportStatements(module.getProject(), file)) {
        VirtualFile imported = resolveImport(module, file, roots, statement);
        if (imported != null && result.add(imported)) pending.add(imported);
      }
    }
    return new ArrayList<>(result);
  }

  private static boolean isConfigFileName(@NotNull VirtualFile file) {
    // Only file types some contributor reads can count, whatever the name.
    if (SpringBootModelConfigFileContributor.getContributor(file) == null) return false;
    String name = file.getNameWithoutExtension();
    for (SpringBootModelConfigFileNameContributor contributor : SpringBootModelConfigFileNameContributor.EP_NAME.getExtensionList()) {
      String configName = contributor.getConfigFileName();
      // The base name alone, or the base name, a dash and at least one more character:
      // "application-dev" matches, "application-" does not.
      if (name.equals(configName) || name.startsWith(configName + "-") && name.length() > configName.length() + 1) return true;
    }
    return false;
  }

  /** A classpath import is looked up in the source roots, a file import under the module's folder, else next to the importing file. */
  static @Nullable VirtualFile resolveImport(@NotNull Module module, @NotNull VirtualFile from, VirtualFile @NotNull [] roots,
                                                    @NotNull SpringBootConfigImportStatement statement) {
    String path = statement.getPath();
    // An empty path has nothing to resolve, as with "classpath:/".
    if (StringUtil.isEmpty(path)) return null;
    if (statement.isClasspath()) {
      for (VirtualFile root : roots) {
        VirtualFile file = root.findFileByRelativePath(path);
        // The first root holding a file at the path wins; a folder of that name is passed over.
        if (file != null && !file.isDirectory()) return file;
      }
      return null;
    }
    // A "file:" pointer resolves under the module's first content root; one without a prefix
    // resolves next to the importing file.
    VirtualFile base = statement.getFilePointerText().contains("file:") ? ModuleRootManager.getInstance(module).getContentRoots()[0] : from.getParent();
    VirtualFile file = base == null ? null : base.findFileByRelativePath(path);
    return file != null && !file.isDirectory() ? file : null;
  }

  @Override
  public boolean isApplicationConfigurationFile(@NotNull PsiFile file) {
    // The original file, so a copy of a file is checked as the file it was copied from.
    VirtualFile virtualFile = file.getOriginalFile().getVirtualFile();
    Module module = ModuleUtilCore.findModuleForPsiElement(file);
    // Tests are included here, so configuration under test roots counts too. The full search runs
    // on every call.
    return virtualFile != null && module != null && findConfigFilesWithImports(module, true).contains(virtualFile);
  }
}
