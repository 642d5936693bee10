package com.intellij.spring.boot.model;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.psi.PsiManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.Processor;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads the configuration files of one file type (extension com.intellij.spring.boot.modelConfigFileContributor): their imports,
 * the values of a key, and all their keys.
 */
public abstract class SpringBootModelConfigFileContributor {
  public static final ExtensionPointName<SpringBootModelConfigFileContributor> EP_NAME =
    ExtensionPointName.create("com.intellij.spring.boot.modelConfigFileContributor");

  private final FileType myFileType;

  protected SpringBootModelConfigFileContributor(@NotNull FileType fileType) {
    myFileType = fileType;
  }

  public @NotNull FileType getFileType() {
    return myFileType;
  }

  /** The contributor registered for the file's type, or null. */
  public static @Nullable SpringBootModelConfigFileContributor getContributor(@NotNull VirtualFile file) {
    for (SpringBootModelConfigFileContributor contributor : EP_NAME.getExtensionList()) {
      // File types are compared by identity, and the first contributor registered for the type
      // wins.
      if (contributor.getFileType() == file.getFileType()) return contributor;
    }
    return null;
  }

  public abstract @NotNull List<SpringBootConfigImportStatement> getImportStatements(@NotNull Project project, @NotNull VirtualFile vFile);

  /**
   * The params, and with them the set of processed files, are shared by every file searched in one
   * search.
   */
  public abstract @NotNull List<ConfigurationValueResult> findConfigurationValues(@NotNull PsiFile file, @NotNull ConfigurationValueSearchParams params);

  /** Feeds each key and value element of the file; false when the processor stopped. */
  public abstract boolean processAllKeys(@NotNull PsiFile configFile, Processor<Pair<PsiElement, PsiElement>> processor);

  /**
   * Adds the values the files imported by the document (spring.config.import) hold, each imported file searched once.
   */
  protected void processImports(@NotNull ConfigurationValueSearchParams params, @NotNull VirtualFile file,
                                @NotNull List<ConfigurationValueResult> result, int documentId) {
    Module module = params.getModule();
    // Production source roots only, as the value search reads production files.
    VirtualFile[] roots = ModuleRootManager.getInstance(module).getSourceRoots(false);
    for (SpringBootConfigImportStatement statement : getImportStatements(module.getProject(), file)) {
      // Only imports written in this document; the others belong to their own document.
      if (statement.getDocumentId() != documentId) continue;
      VirtualFile imported = SpringBootConfigurationFileServiceImpl.resolveImport(module, file, roots, statement);
      // An import that does not resolve, or a file already searched, adds nothing.
      if (imported == null || params.getProcessedFiles().contains(imported)) continue;
      SpringBootModelConfigFileContributor contributor = getContributor(imported);
      PsiFile importedFile = PsiManager.getInstance(module.getProject()).findFile(imported);
      // A type without a contributor, or a file without PSI, adds nothing.
      if (contributor != null && importedFile != null) result.addAll(contributor.findConfigurationValues(importedFile, params));
    }
  }

  /**
   * A file without a profile in its name is always looked at; one with a profile (application-dev.properties) when all profiles
   * are searched, no profile is known to be active, or its profile is active (as documents are chosen).
   */
  protected boolean isProfileRelevant(@NotNull ConfigurationValueSearchParams params, @Nullable String fileProfile) {
    // A file without a profile, or a search over all profiles, always takes part.
    if (params.isProcessAllProfiles() || fileProfile == null) return true;
    Set<String> activeProfiles = params.getActiveProfiles();
    // An empty set counts like null: with no active profile known, every profile file is kept.
    return activeProfiles == null || activeProfiles.isEmpty() || activeProfiles.contains(fileProfile);
  }
}
