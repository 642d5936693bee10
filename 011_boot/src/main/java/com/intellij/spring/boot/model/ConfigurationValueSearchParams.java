package com.intellij.spring.boot.model;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What to look for in configuration files: the key, in which module, for which profiles (or all of them), and the files
 * already looked at.
 */
public final class ConfigurationValueSearchParams {
  private final Module myModule;
  private final MetaConfigKey myConfigKey;
  private final boolean myProcessAllProfiles;
  /**
   * Null or empty means no profile is known to be active, and then every profile file is searched.
   */
  private final Set<String> myActiveProfiles;
  /**
   * Checked before a file is searched, both in the searcher's loop and for imports, so a file
   * listed here is skipped for the rest of this search.
   */
  private final Set<VirtualFile> myProcessedFiles = new LinkedHashSet<>();

  public ConfigurationValueSearchParams(@NotNull Module module, @NotNull MetaConfigKey configKey, boolean processAllProfiles,
                                        @Nullable Set<String> activeProfiles) {
    myModule = module;
    myConfigKey = configKey;
    myProcessAllProfiles = processAllProfiles;
    myActiveProfiles = activeProfiles;
  }

  public @NotNull Module getModule() {
    return myModule;
  }

  public @NotNull MetaConfigKey getConfigKey() {
    return myConfigKey;
  }

  public boolean isProcessAllProfiles() {
    return myProcessAllProfiles;
  }

  public @Nullable Set<String> getActiveProfiles() {
    return myActiveProfiles;
  }

  public @NotNull Set<VirtualFile> getProcessedFiles() {
    return myProcessedFiles;
  }
}
