package com.intellij.spring.boot.model;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.spring.boot.application.metadata.SpringBootApplicationMetaConfigKeyManager;
import com.intellij.util.Processor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Finds the values of a key in a module's production configuration files. Files that override others come first: profile files
 * before the plain ones, and later found files (a "config" folder, imports) before earlier ones.
 */
public final class SpringBootConfigValueSearcher {
  private final Module myModule;
  private final String myKey;
  private final boolean myAllProfiles;
  private final Set<String> myActiveProfiles;

  private SpringBootConfigValueSearcher(@NotNull Module module, @NotNull String key, boolean allProfiles, @Nullable Set<String> activeProfiles) {
    myModule = module;
    myKey = key;
    myAllProfiles = allProfiles;
    myActiveProfiles = activeProfiles;
  }

  public static @NotNull SpringBootConfigValueSearcher productionForAllProfiles(@NotNull Module module, @NotNull String key) {
    return new SpringBootConfigValueSearcher(module, key, true, null);
  }

  public static @NotNull SpringBootConfigValueSearcher productionForProfiles(@NotNull Module module, @NotNull String key, @Nullable Set<String> activeProfiles) {
    return new SpringBootConfigValueSearcher(module, key, false, activeProfiles);
  }

  /** Feeds each value found; false when the processor stopped. */
  public boolean process(@NotNull Processor<ConfigurationValueResult> processor) {
    // An empty key is set nowhere: nothing is looked up and the search counts as finished.
    if (myKey.isEmpty()) return true;
    SpringBootApplicationMetaConfigKeyManager manager = SpringBootApplicationMetaConfigKeyManager.getInstance();
    MetaConfigKey configKey = manager.findCanonicalApplicationMetaConfigKey(myModule, myKey);
    // A key without metadata is still searched, through a key made up for it.
    if (configKey == null) configKey = manager.createFakeConfigKey(myModule, myKey);
    ConfigurationValueSearchParams params = new ConfigurationValueSearchParams(myModule, configKey, myAllProfiles, myActiveProfiles);

    List<VirtualFile> files = new ArrayList<>(SpringBootConfigurationFileService.getInstance().findConfigFilesWithImports(myModule, false));
    // Reversed so files found later (the "config" folder, imported files) come before the ones
    // they override.
    java.util.Collections.reverse(files);
    // The sort is stable, so names with a dash (profile files) move to the front while each group
    // keeps the reversed order.
    files.sort(Comparator.comparing(file -> file.getNameWithoutExtension().contains("-") ? 0 : 1));
    for (VirtualFile file : files) {
      // A file already searched, for example through another file's import, is not searched again.
      if (params.getProcessedFiles().contains(file)) continue;
      SpringBootModelConfigFileContributor contributor = SpringBootModelConfigFileContributor.getContributor(file);
      PsiFile psiFile = PsiManager.getInstance(myModule.getProject()).findFile(file);
      if (contributor == null || psiFile == null) continue;
      for (ConfigurationValueResult result : contributor.findConfigurationValues(psiFile, params)) {
        // A false from the processor ends the whole search at once.
        if (!processor.process(result)) return false;
      }
    }
    return true;
  }

  /** The value of the first result, or null when the key is set nowhere. */
  public @Nullable String findValueText() {
    // A one-element array, as the lambda cannot assign a local. The processor stops at the first
    // result, which by the order above is the overriding one. A found key whose value text is null
    // also gives null.
    String[] value = new String[1];
    process(result -> {
      value[0] = result.getValueText();
      return false;
    });
    return value[0];
  }
}
