/*
 * Indexes, for each persistence facet, which persistence roles (entity, embeddable, mapped
 * superclass, entity listener) each class plays, together with lazy producers of named and native
 * queries, and answers role and query lookups from those indexes. There are two kinds of index.
 * The merged one is built from the facet's entity mappings for every valid unit and expires on any
 * PSI change. The XML one is built only from mapping files of explicitly declared units and
 * expires when those files or descriptors change. Class lookups turn the class into a key
 * (qualified name plus file path) and scan the facets of the class's module and its dependencies.
 * A processor returning false stops any walk, and the method then returns false.
 */
package com.intellij.persistence.roles;

import com.intellij.java.library.JavaLibraryModificationTracker;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.persistence.facet.ModifiablePersistenceFacet;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.model.PersistenceListener;
import com.intellij.persistence.model.PersistenceMappings;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.persistence.model.PersistenceQuery;
import com.intellij.persistence.model.PersistentEmbeddable;
import com.intellij.persistence.model.PersistentEntity;
import com.intellij.persistence.model.PersistentObject;
import com.intellij.persistence.model.PersistentSuperclass;
import com.intellij.persistence.model.helpers.PersistenceMappingsModelHelper;
import com.intellij.persistence.model.helpers.PersistentEntityBaseModelHelper;
import com.intellij.persistence.util.PersistenceCommonUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.util.ArrayUtil;
import com.intellij.util.NotNullFunction;
import com.intellij.util.PerformanceAssertions;
import com.intellij.util.Processor;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.MultiMap;
import com.intellij.util.xml.GenericValue;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

public final class PersistenceRoleHolderImpl extends PersistenceRoleHolder {

  /**
   * Strategies passed to processRoles to choose which cached Info each facet contributes: the
   * merged view here, the XML-only view below.
   */
  private static final NotNullFunction<PersistenceFacet, Info> MERGED_GETTER = facet -> getFacetMergedInfo(facet);
  private static final NotNullFunction<PersistenceFacet, Info> XML_GETTER = facet -> getFacetXmlInfo(facet);

  private final Project myProject;

  public PersistenceRoleHolderImpl(@NotNull Project project) {
    myProject = project;
  }

  @Override
  public boolean processAllRoles(@NotNull final PsiClass psiClass, @NotNull Processor<? super PersistenceClassRole> processor) {
    // Uses the merged view over facets of the class's module and of the modules it depends on.
    return processRoles(psiClass, MERGED_GETTER, processor);
  }

  @Override
  public boolean processXmlRoles(@NotNull final PsiClass aClass, @NotNull Processor<? super PersistenceClassRole> processor) {
    return processRoles(aClass, XML_GETTER, processor);
  }

  @Override
  public boolean processModuleRoles(@NotNull final Module module,
                                    @NotNull PsiClass psiClass,
                                    @NotNull Processor<? super PersistenceClassRole> processor) {
    // Unlike the class-based methods, this reads only the given module's own facets, through one
    // list cached per module, and stops at the first role the processor rejects.
    String fqn = getFQN(psiClass);
    for (Info info : getModuleFacetInfos(module)) {
      for (PersistenceClassRole role : info.map.get(fqn)) {
        if (!processor.process(role)) {
          return false;
        }
      }
    }
    return true;
  }

  private static @NotNull Collection<Info> getModuleFacetInfos(@NotNull Module module) {
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(module, () -> {
      // This uses the uncached builder; the list is cached per module, apart from the per-facet
      // cache of getFacetMergedInfo, and expires on PSI, library and persistence changes.
      List<Info> infos = ContainerUtil.map(PersistenceCommonUtil.getAllPersistenceFacets(module),
                                           PersistenceRoleHolderImpl::findFacetMergedInfo);

      // The list depends on the same trackers as a merged info plus the persistence modification
      // trackers; List.copyOf stores an unmodifiable snapshot, and it would throw on a null entry,
      // which findFacetMergedInfo never returns.
      final Set<Object> dependencies = mergedInfoDependencies(module.getProject());
      ContainerUtil.addAll(dependencies, PersistenceCommonUtil.getPersistenceModificationTrackerDependencies(module.getProject()));
      return CachedValueProvider.Result.create(List.copyOf(infos), ArrayUtil.toObjectArray(dependencies));
    });
  }

  private static boolean processRoles(@NotNull PsiClass psiClass,
                                      @NotNull NotNullFunction<? super PersistenceFacet, Info> infoGetter,
                                      @NotNull Processor<? super PersistenceClassRole> processor) {
    final Module module = ModuleUtilCore.findModuleForPsiElement(psiClass);
    // A class outside any module has no facets, so nothing is processed and the walk counts as not
    // stopped.
    if (module == null) return true;

    final List<PersistenceFacet> persistenceFacets = PersistenceCommonUtil.getAllPersistenceFacetsWithDependencies(module);
    return processPersistenceFacets(psiClass, infoGetter, processor, persistenceFacets);
  }

  @SuppressWarnings("unchecked")
  private static boolean processPersistenceFacets(@NotNull PsiClass psiClass,
                                                  @NotNull NotNullFunction<? super PersistenceFacet, Info> infoGetter,
                                                  @NotNull Processor<? super PersistenceClassRole> processor,
                                                  List<? extends PersistenceFacet> persistenceFacets) {
    String fqn = getFQN(psiClass);
    for (PersistenceFacet persistenceFacet : persistenceFacets) {
      // The key must be built exactly as processClass built it; a class with no roles contributes
      // nothing.
      for (PersistenceClassRole classRole : infoGetter.fun(persistenceFacet).map.get(fqn)) {
        if (!processor.process(classRole)) return false;
      }
    }
    return true;

  }

  @Override
  public boolean processAllRoles(@NotNull Module module, @NotNull Processor<? super PersistenceClassRole> processor) {
    for (PersistenceFacet persistenceFacet : PersistenceCommonUtil.getAllPersistenceFacets(module)) {
        // Walks the values of every key, so each role of every class in the module's own facets is
        // offered once per facet; dependency modules are not included.
        for (PersistenceClassRole classRole : MERGED_GETTER.fun(persistenceFacet).map.values()) {
          if (!processor.process(classRole)) return false;
        }
    }
    return true;
  }

  @Override
  public boolean processMergedQueries(PersistenceFacet facet, @NotNull Processor<? super PersistenceQuery> processor) {
    // Producers run their queries only on first getValue and keep the result while this cached
    // Info lives.
    final Info info = MERGED_GETTER.fun(facet);
    for (NotNullLazyValue<List<PersistenceQuery>> producer : info.queryProducers) {
      for (PersistenceQuery namedQuery : producer.getValue()) {
        if (!processor.process(namedQuery)) return false;
      }
    }
    return true;
  }

  private static Info getFacetXmlInfo(PersistenceFacet facet) {
    // A disposed module yields a fresh empty Info that is not cached.
    if (facet.getModule().isDisposed()) return new Info();
    // Building this view must not be triggered from highlighting.
    PerformanceAssertions.assertDoesNotAffectHighlighting();
    return CachedValuesManager.getManager(facet.getModule().getProject()).getCachedValue(facet, () -> {
      final Info info = new Info();
      final Set<Object> dependencies = new HashSet<>();
      final Project project = facet.getModule().getProject();
      dependencies.add(JavaLibraryModificationTracker.getInstance(project));
      ContainerUtil.addAll(dependencies, PersistenceCommonUtil.getFacetCacheDependencies(project));
      // Modifiable facets also expire this view when their descriptor container changes.
      if (facet instanceof ModifiablePersistenceFacet) {
        ContainerUtil.addIfNotNull(dependencies, ((ModifiablePersistenceFacet)facet).getDescriptorsContainer());
      }

      // Only explicitly declared units count here, while the merged view walks
      // getPersistenceUnits.
      for (PersistencePackage persistenceUnit : facet.getExplicitPersistenceUnits()) {
        ContainerUtil.addIfNotNull(dependencies, persistenceUnit.getContainingFile());
        dependencies.addAll(persistenceUnit.getModelHelper().getCacheDependencies());
        for (GenericValue<PersistenceMappings> mappingsValue : persistenceUnit.getModelHelper().getMappingFiles(PersistenceMappings.class)) {
          PersistenceMappings mappings = mappingsValue.getValue();
          // A mapping file whose value does not resolve is skipped, and its file is not added as a
          // dependency.
          if(mappings == null) continue;
          ContainerUtil.addIfNotNull(dependencies, mappings.getContainingFile());
          processMappings(info, facet, persistenceUnit, mappings);
        }
      }

      return new CachedValueProvider.Result<>(info, ArrayUtil.toObjectArray(dependencies));
    });
  }

  private static Info getFacetMergedInfo(PersistenceFacet facet) {
    final Module module = facet.getModule();
    if (module.isDisposed()) return new Info();
    return CachedValuesManager.getManager(module.getProject()).getCachedValue(facet, () -> {
      // Starts from the shared merged dependencies, so any PSI change rebuilds this info.
      final Set<Object> dependencies = mergedInfoDependencies(facet.getModule().getProject());

      Info info = new Info();
      for (PersistencePackage persistenceUnit : facet.getPersistenceUnits()) {
        // Dependencies are collected before the validity check, so a unit that later becomes valid
        // still expires the cached info.
        dependencies.addAll(persistenceUnit.getModelHelper().getCacheDependencies());
        if (!persistenceUnit.isValid()) continue;

        processMappings(info, facet, persistenceUnit, facet.getEntityMappings(persistenceUnit));
      }

      return CachedValueProvider.Result.create(info, ArrayUtil.toObjectArray(dependencies));
    });

  }

  /** What a merged info is rebuilt on: unlike the XML info, any PSI change, and libraries and persistence facets. */
  private static Set<Object> mergedInfoDependencies(Project project) {
    final Set<Object> dependencies = new HashSet<>();
    dependencies.add(PsiModificationTracker.MODIFICATION_COUNT);
    dependencies.add(JavaLibraryModificationTracker.getInstance(project));
    ContainerUtil.addAll(dependencies, PersistenceCommonUtil.getFacetCacheDependencies(project));
    return dependencies;
  }

  /**
   * Builds the same content as getFacetMergedInfo without caching it; getModuleFacetInfos caches
   * the whole per-module list itself.
   */
  private static @NotNull Info findFacetMergedInfo(PersistenceFacet facet) {
    final Info info = new Info();
    for (PersistencePackage persistenceUnit : facet.getPersistenceUnits()) {
      if (!persistenceUnit.isValid()) continue;

      processMappings(info, facet, persistenceUnit, facet.getEntityMappings(persistenceUnit));
    }
    return info;
  }

  /**
   * Adds roles to info.map and appends query producers in walk order: one per entity, one per
   * mapped superclass, and finally one for the mappings themselves. For example, 2 entities and 1
   * mapped superclass append 4 producers, and embeddables and listeners add none.
   */
  private static void processMappings(Info info,
                                      PersistenceFacet facet,
                                      PersistencePackage unit,
                                      PersistenceMappings mappings) {
    final PersistenceMappingsModelHelper mappingsModelHelper = mappings.getModelHelper();
    List<NotNullLazyValue<List<PersistenceQuery>>> producers = info.queryProducers;

    for (PersistentEntity entity : mappingsModelHelper.getPersistentEntities()) {
      processClass(info, entity.getClazz().getValue(), PersistenceClassRoleEnum.ENTITY, entity, unit, facet);
      producers.add(createProducer(entity.getObjectModelHelper()));
    }
    for (PersistentEmbeddable persistentEmbeddable : mappingsModelHelper.getPersistentEmbeddables()) {
      processClass(info, persistentEmbeddable.getClazz().getValue(), PersistenceClassRoleEnum.EMBEDDABLE, persistentEmbeddable, unit, facet);
    }
    for (PersistentSuperclass mappedSuperclass : mappingsModelHelper.getPersistentSuperclasses()) {
      processClass(info, mappedSuperclass.getClazz().getValue(), PersistenceClassRoleEnum.MAPPED_SUPERCLASS, mappedSuperclass, unit, facet);
      producers.add(createProducer(mappedSuperclass.getObjectModelHelper()));
    }
    for (PersistenceListener persistentListener : mappingsModelHelper.getPersistentListeners()) {
      processEntityListenerClass(info, persistentListener.getClazz().getValue(), persistentListener, unit, facet);
    }

    producers.add(createProducer(mappingsModelHelper));
  }

  public static void processEntityListenerClass(Info info,
                                                PsiClass psiClass,
                                                PersistenceListener entityListener,
                                                PersistencePackage unit,
                                                PersistenceFacet facet) {
    // Wraps the listener in an ENTITY_LISTENER role bound to its facet and unit.
    processClass(info, psiClass, new PersistenceClassRoleImpl(PersistenceClassRoleEnum.ENTITY_LISTENER, facet, unit, entityListener));
  }

  private static void processClass(Info info,
                                   PsiClass psiClass,
                                   PersistenceClassRoleEnum classRoleEnum,
                                   PersistentObject persistentObject,
                                   PersistencePackage unit,
                                   PersistenceFacet facet) {
    processClass(info, psiClass, new PersistenceClassRoleImpl(classRoleEnum, facet, unit, persistentObject));
  }

  private static void processClass(Info info, PsiClass psiClass, final PersistenceClassRole classRole) {
    // Checked once per class so that a long index build can be cancelled.
    ProgressManager.checkCanceled();
    // A mapping whose class reference does not resolve adds no role.
    if (psiClass == null) return;
    String fqn = getFQN(psiClass);
    // info.map has set semantics, so an equal role added twice for the same key is kept once.
    info.map.putValue(fqn, classRole);
  }

  // Key of a class: its qualified name, plus the path of its file when there is one
  private static String getFQN(@NotNull PsiClass psiClass) {
    final String name = psiClass.getQualifiedName();
    // The original file is used so that a PSI copy of a file maps to the same key as its original.
    final VirtualFile virtualFile = psiClass.getContainingFile().getOriginalFile().getVirtualFile();
    // For class a.B in file /src/a/B.java the key is "a.B:/src/a/B.java"; without a virtual file
    // it is just "a.B".
    return virtualFile == null? name : name + ":" + virtualFile.getPath();
  }
  
  private static NotNullLazyValue<List<PersistenceQuery>> createProducer(final PersistenceMappingsModelHelper helper) {
    // atomicLazy computes the list at most once even under concurrent access; named queries come
    // before native ones.
    return NotNullLazyValue.atomicLazy(() -> {
      final List<PersistenceQuery> queries = new SmartList<>();
      queries.addAll(helper.getNamedQueries());
      queries.addAll(helper.getNamedNativeQueries());
      return queries;
    });
  }

  /**
   * Same as the mappings-level producer, but for the queries declared on one entity or mapped
   * superclass.
   */
  private static NotNullLazyValue<List<PersistenceQuery>> createProducer(@NotNull final PersistentEntityBaseModelHelper helper) {
    return NotNullLazyValue.atomicLazy(() -> {
      final List<PersistenceQuery> queries = new SmartList<>();
      queries.addAll(helper.getNamedQueries());
      queries.addAll(helper.getNamedNativeQueries());
      return queries;
    });
  }

  /**
   * Result of one index build, shared by every reader of a cached value, so it is only filled in
   * while being built.
   */
  @ApiStatus.Internal
  public static final class Info {
    /**
     * Keyed by getFQN strings; a class may map to several roles, for instance from different units
     * or facets.
     */
    final MultiMap<String, PersistenceClassRole> map = MultiMap.createSet();
    /**
     * Kept in the order processMappings appends them, which is the order processMergedQueries
     * reports queries.
     */
    final List<NotNullLazyValue<List<PersistenceQuery>>> queryProducers = new SmartList<>();
  }
}
