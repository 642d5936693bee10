/*
 * Supplies Spring Boot configuration keys and key groups for a module by merging two sources: what
 * is collected from the module's own sources, and what is parsed from
 * spring-configuration-metadata.json files under META-INF in library jars on the module's runtime
 * classpath. Each of the four collections (groups and keys, from sources and from metadata) is
 * held in its own cached value on the module. Each is rebuilt when its dependencies change, and is
 * empty while indexing runs. Group and key lookups scan these merged lists and pair a key with a
 * group when the key's source type equals the group's type. The class also picks a key-name binder
 * by Spring Boot version and builds placeholder keys that have no real declaration.
 */
package com.intellij.spring.boot.application.metadata;

import com.intellij.java.analysis.OuterModelsModificationTrackerManager;
import com.intellij.java.library.JavaLibraryModificationTracker;
import com.intellij.microservices.jvm.config.ConfigKeyPathBeanPropertyResolver;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyManager;
import com.intellij.microservices.jvm.config.utils.MetaConfigFileUtilsKt;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileTypes.PlainTextLanguage;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.IndexNotReadyException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.JarFileSystem;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.ProjectScope;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.spring.boot.application.metadata.additional.SpringBootAdditionalConfigModificationTracker;
import com.intellij.spring.boot.library.SpringBootLibraryUtil;
import com.intellij.spring.boot.utils.SpringBootMetaConfigKeyUtil;
import com.intellij.util.Processor;
import com.intellij.util.Processors;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class SpringBootApplicationMetaConfigKeyManagerImpl extends SpringBootApplicationMetaConfigKeyManager {

  private static final Logger LOG = Logger.getInstance(SpringBootApplicationMetaConfigKeyManagerImpl.class);

  /**
   * Single binder instances shared by every call; getConfigKeyNameBinder returns one of them
   * depending on the module's Spring Boot version.
   */
  private static final MetaConfigKeyManager.ConfigKeyNameBinder ourRelaxedConfigKeyNameBinder = new RelaxedNamesConfigKeyNameBinder();
  private static final MetaConfigKeyManager.ConfigKeyNameBinder ourBinderConfigKeyNameBinder = new BinderConfigKeyNameBinder();

  @Override
  public @NotNull List<SpringBootConfigKeyGroup> getAllMetaConfigGroups(@Nullable Module module) {
    // A null module, or a Spring Boot library older than 1.2.0, yields no groups at all, so
    // neither cache is touched in that case.
    if (module == null || SpringBootLibraryUtil.isBelowVersion(module, SpringBootLibraryUtil.SpringBootVersion.VERSION_1_2_0)) {
      return Collections.emptyList();
    }

    // Source groups come first in the result, followed by library metadata groups; duplicates
    // across the two are not removed.
    return ContainerUtil.concat(collectGroupsFromSources(module), collectGroupsFromMetadata(module));
  }

  @Override
  public @Nullable SpringBootConfigKeyGroup getGroupForKey(@Nullable Module module, @NotNull MetaConfigKey configKey) {
    // Only Spring Boot keys carry a source type; any other key kind, or a key without a source
    // type, has no group and gets null.
    if (configKey instanceof SpringBootMetaConfigKey) {
      String sourceType = ((SpringBootMetaConfigKey)configKey).getSourceType();
      if (sourceType == null) return null;
      // The first group whose type equals the key's source type wins, so if sources and metadata
      // both declare that type, the source group is returned.
      for (SpringBootConfigKeyGroup group : getAllMetaConfigGroups(module)) {
        if (Objects.equals(group.getType(), sourceType)) return group;
      }
    }
    return null;
  }

  @Override
  public @NotNull List<MetaConfigKey> getAllKeysForGroup(@Nullable Module module, @NotNull String groupName) {
    // The group is found by name, but keys are then matched by type: a group named "server" whose
    // type is some class T yields every key whose source type is T.
    SpringBootConfigKeyGroup group = ContainerUtil.find(getAllMetaConfigGroups(module), configKeyGroup -> groupName.equals(configKeyGroup.getName()));
    if (group == null) return Collections.emptyList();
    // Scans the full merged key list on every call; the two underlying key lists are cached, but
    // this filtered result is not.
    return getAllMetaConfigKeys(module).stream()
      .filter(configKey -> {
        if (configKey instanceof SpringBootMetaConfigKey) {
          String sourceType = ((SpringBootMetaConfigKey)configKey).getSourceType();
          if (sourceType == null) return false;
          if (sourceType.equals(group.getType())) return true;
        }
        return false;
      })
      .toList();
  }

  @Override
  public @NotNull List<MetaConfigKey> getAllMetaConfigKeys(final @Nullable Module module) {
    // Unlike getAllMetaConfigGroups, there is no explicit null check here; the two collectors
    // below each return an empty list for a null module.
    if (SpringBootLibraryUtil.isBelowVersion(module, SpringBootLibraryUtil.SpringBootVersion.VERSION_1_2_0)) {
      return Collections.emptyList();
    }

    return ContainerUtil.concat(collectKeysFromSources(module), collectKeysFromMetadata(module));
  }

  @Override
  public @Nullable MetaConfigKey findCanonicalApplicationMetaConfigKey(@Nullable Module module, @Nullable String canonicalConfigKey) {
    // Collects every matching key with the flag set to true, then joinKeys merges the resulting
    // list into the single key returned, which may be null.
    List<? extends MetaConfigKey> allKeys = doFindApplicationMetaConfigKeys(module, canonicalConfigKey, true);
    return SpringBootMetaConfigKeyUtil.joinKeys(allKeys);
  }

  private static @NotNull List<SpringBootConfigKeyGroupImpl> collectGroupsFromSources(final @NotNull Module module) {
    // The result stays cached on the module until any dependency added below changes.
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      Project project = module.getProject();
      DumbService dumbService = DumbService.getInstance(project);
      // While indexes are being built, an empty list is cached against the dumb-mode tracker, so
      // it is dropped and recomputed once indexing finishes.
      if (dumbService.isDumb()) {
        return CachedValueProvider.Result.create(Collections.emptyList(), dumbService.getModificationTracker());
      }
      final List<SpringBootConfigKeyGroupImpl> groups = new SpringBootConfigKeysCollector(module).collectConfigGroupsFromSources();
      final List<Object> dependencies = new ArrayList<>();
      // Each group's declaration is added as a dependency, so editing any declaring element
      // invalidates this cache.
      for (@NotNull SpringBootConfigKeyGroupImpl group : groups) {
        dependencies.add(group.getDeclaration());
      }
      // Project-wide trackers are added too, so changes outside the declarations also invalidate
      // the cache, as do changes reported by the additional-config tracker.
      dependencies.add(OuterModelsModificationTrackerManager.getTracker(project));
      dependencies.add(SpringBootAdditionalConfigModificationTracker.getInstance(project));
      return CachedValueProvider.Result.create(groups, dependencies);
    });
  }

  private static @NotNull List<MetaConfigKey> collectKeysFromSources(final @Nullable Module module) {
    if (module == null) return Collections.emptyList();

    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      Project project = module.getProject();
      DumbService dumbService = DumbService.getInstance(project);
      if (dumbService.isDumb()) {
        return CachedValueProvider.Result.create(Collections.emptyList(), dumbService.getModificationTracker());
      }
      final SpringBootConfigKeyLocations locations = new SpringBootConfigKeysCollector(module).collectConfigKeysFromSources();
      // Every file the collector read keys from becomes a dependency, so editing any of them
      // forces a rescan.
      final List<Object> dependencies = new ArrayList<>(locations.getFiles());
      dependencies.add(OuterModelsModificationTrackerManager.getTracker(project));
      dependencies.add(SpringBootAdditionalConfigModificationTracker.getInstance(project));
      return CachedValueProvider.Result.create(locations.getKeys(), dependencies);
    });
  }

  private static List<SpringBootConfigKeyGroupImpl> collectGroupsFromMetadata(@Nullable Module module) {

    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      Project project = module.getProject();

      DumbService dumbService = DumbService.getInstance(project);
      if (dumbService.isDumb()) {
        return CachedValueProvider.Result.create(Collections.emptyList(), dumbService.getModificationTracker());
      }

      // The search is limited to library roots reachable from the module's runtime classpath, so
      // metadata files in the project's own output or sources are not found here.
      GlobalSearchScope scopeWithLibrary = GlobalSearchScope.moduleRuntimeScope(module, true)
        .intersectWith(ProjectScope.getLibrariesScope(project));

      List<PsiFile> metaInfConfigFiles = MetaConfigFileUtilsKt.findConfigFilesInMetaInf(scopeWithLibrary,
                                                                                        "spring-configuration-metadata.json",
                                                                                        PsiFile.class,
                                                                                        false);

      List<SpringBootConfigKeyGroupImpl> allGroups = new ArrayList<>();
      for (PsiFile configMetadataFile : metaInfConfigFiles) {
        // Only metadata read from inside a jar is parsed; a matching file found in an unpacked
        // library directory is skipped.
        if (!(configMetadataFile.getVirtualFile().getFileSystem() instanceof JarFileSystem)) continue;

        SpringBootConfigurationMetadataParser parser = new SpringBootConfigurationMetadataParser(configMetadataFile);
        allGroups.addAll(parser.getGroups());
      }

      // Library metadata depends only on the library tracker, so it is recomputed when libraries
      // change but not when project sources are edited.
      return CachedValueProvider.Result
        .create(allGroups, JavaLibraryModificationTracker.getInstance(project));
    });
  }

  private static List<MetaConfigKey> collectKeysFromMetadata(@Nullable Module module) {
    if (module == null) return Collections.emptyList();

    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      Project project = module.getProject();

      DumbService dumbService = DumbService.getInstance(project);
      if (dumbService.isDumb()) {
        return CachedValueProvider.Result.create(Collections.emptyList(), dumbService.getModificationTracker());
      }

      GlobalSearchScope scopeWithLibrary = GlobalSearchScope.moduleRuntimeScope(module, true)
        .intersectWith(ProjectScope.getLibrariesScope(project));

      // Same search as for groups, but the key list lives in a separate cached value and is parsed
      // again by its own parser per file.
      List<PsiFile> metaInfConfigFiles = MetaConfigFileUtilsKt.findConfigFilesInMetaInf(scopeWithLibrary,
                                                                                        "spring-configuration-metadata.json",
                                                                                        PsiFile.class,
                                                                                        false);

      List<MetaConfigKey> allKeys = new ArrayList<>();
      for (PsiFile configMetadataFile : metaInfConfigFiles) {
        // Jar-only filter, matching the group collection, so the keys and groups read from
        // metadata come from the same set of files.
        if (!(configMetadataFile.getVirtualFile().getFileSystem() instanceof JarFileSystem)) continue;

        List<MetaConfigKey> keys = getConfigKeysForFile(module, configMetadataFile);
        allKeys.addAll(keys);
      }

      return CachedValueProvider.Result
        .create(allKeys, JavaLibraryModificationTracker.getInstance(project));
    });
  }

  private static List<MetaConfigKey> getConfigKeysForFile(Module module, PsiFile jsonFile) {
    List<MetaConfigKey> keys = new ArrayList<>();
    // The collecting processor checks for cancellation as keys arrive, so a long parse can be
    // interrupted.
    Processor<MetaConfigKey> collect = Processors.cancelableCollectProcessor(keys);

    try {
      SpringBootConfigurationMetadataParser parser = new SpringBootConfigurationMetadataParser(jsonFile);
      parser.processKeys(module, collect);
    }
    catch (ProcessCanceledException | IndexNotReadyException e) {
      throw e;
    }
    catch (Throwable e) {
      LOG.warn("Error parsing " + jsonFile.getVirtualFile().getPath(), e);
    }

    return keys;
  }

  @Override
  public @NotNull MetaConfigKeyManager.ConfigKeyNameBinder getConfigKeyNameBinder(@NotNull Module module) {
    // Projects on Spring Boot versions before 2.0.0 use the relaxed-names binder; 2.0.0 and later
    // use the binder-style matcher.
    if (SpringBootLibraryUtil.isBelowVersion(module, SpringBootLibraryUtil.SpringBootVersion.VERSION_2_0_0)) {
      return ourRelaxedConfigKeyNameBinder;
    }
    return ourBinderConfigKeyNameBinder;
  }

  @Override
  protected boolean isCaseSensitiveKeys() {
    // Key lookups in this manager ignore case.
    return false;
  }

  @Override
  public @NotNull MetaConfigKey createFakeConfigKey(@NotNull Module module, @NotNull String configKey) {
    // Delegates with NORMAL access, so a placeholder created this way behaves like an ordinary
    // readable key.
    return createFakeConfigKey(module, configKey, MetaConfigKey.AccessType.NORMAL);
  }

  @Override
  public @NotNull MetaConfigKey createFakeConfigKey(@NotNull Module module, @NotNull String configKey,
                                                    @NotNull MetaConfigKey.AccessType accessType) {
    //noinspection deprecation
    PsiFile fakeDeclaration = PsiFileFactory.getInstance(module.getProject())
      .createFileFromText(PlainTextLanguage.INSTANCE, "");

    // The placeholder has no description, no hints, a null lazy default value and is never
    // deprecated; its bean-property resolver is bound to the module, so property paths resolve
    // against that module's classes.
    return new SpringBootMetaConfigKey(fakeDeclaration, MetaConfigKey.DeclarationResolveResult.PROPERTY, configKey,
                                       MetaConfigKey.DescriptionText.NONE, LazyKt.lazyOf(null),
                                       LazyKt.lazyOf(MetaConfigKey.Deprecation.NOT_DEPRECATED), null, accessType,
                                       MetaConfigKey.ItemHint.NONE, MetaConfigKey.ItemHint.NONE,
                                       new SpringBootConfigKetPathBeanPropertyResolver(module), null);
  }

  @Override
  public @NotNull MetaConfigKey createFakeConfigKey(@NotNull Project project, @NotNull String configKey,
                                                    @NotNull MetaConfigKey.AccessType accessType) {
    //noinspection deprecation
    PsiFile fakeDeclaration = PsiFileFactory.getInstance(project)
      .createFileFromText(PlainTextLanguage.INSTANCE, "");

    // Without a module, the shared default resolver is used instead of a module-bound one;
    // otherwise the key matches the module-based placeholder.
    return new SpringBootMetaConfigKey(fakeDeclaration, MetaConfigKey.DeclarationResolveResult.PROPERTY, configKey,
                                       MetaConfigKey.DescriptionText.NONE, LazyKt.lazyOf(null),
                                       LazyKt.lazyOf(MetaConfigKey.Deprecation.NOT_DEPRECATED), null, accessType,
                                       MetaConfigKey.ItemHint.NONE, MetaConfigKey.ItemHint.NONE,
                                       ConfigKeyPathBeanPropertyResolver.DEFAULT_RESOLVER, null);
  }
}
