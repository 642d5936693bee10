package com.intellij.persistence.util;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetFinder;
import com.intellij.facet.FacetManager;
import com.intellij.facet.FacetType;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.persistence.facet.PersistenceFacet;
import com.intellij.persistence.facet.PersistenceFacetType;
import com.intellij.persistence.model.PersistenceMappings;
import com.intellij.persistence.model.PersistencePackage;
import com.intellij.persistence.model.PersistentEmbeddedAttribute;
import com.intellij.persistence.model.PersistentRelationshipAttribute;
import com.intellij.persistence.roles.PersistenceClassRole;
import com.intellij.persistence.roles.PersistenceRoleHolder;
import com.intellij.psi.PsiClass;
import com.intellij.util.CommonProcessors;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericValue;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Shortcuts over the persistence facets of modules and the role index.
 */
public final class PersistenceCommonUtil {
  /**
   * Shared empty array; with nothing collected, toArray hands this array back instead of
   * allocating another.
   */
  private static final PersistenceClassRole[] NO_ROLES = new PersistenceClassRole[0];

  private PersistenceCommonUtil() {
  }

  /** The roles of the class in every facet that sees it. */
  public static PersistenceClassRole @NotNull [] getPersistenceRoles(@Nullable PsiClass aClass) {
    // A null or invalid class answers an empty array, never null, and the index is not consulted.
    if (aClass == null || !aClass.isValid()) return NO_ROLES;
    final CommonProcessors.CollectProcessor<PersistenceClassRole> processor = new CommonProcessors.CollectProcessor<>();
    // CollectProcessor always answers true, so every role is collected and the boolean result can
    // be ignored.
    PersistenceRoleHolder.getInstance(aClass.getProject()).processAllRoles(aClass, processor);
    return processor.getResults().toArray(NO_ROLES);
  }

  /** The roles of the class in the facets of the given module, for a class that belongs to no module of its own. */
  public static PersistenceClassRole @NotNull [] getPersistenceRoles(@Nullable Module module, @Nullable PsiClass aClass) {
    // Any null argument or an invalid class answers an empty array.
    if (module == null || aClass == null || !aClass.isValid()) return NO_ROLES;
    final CommonProcessors.CollectProcessor<PersistenceClassRole> processor = new CommonProcessors.CollectProcessor<>();
    PersistenceRoleHolder.getInstance(module.getProject()).processModuleRoles(module, aClass, processor);
    return processor.getResults().toArray(NO_ROLES);
  }

  public static @Nullable PsiClass getTargetClass(@NotNull PersistentRelationshipAttribute attribute) {
    return attribute.getTargetEntityClass().getValue();
  }

  public static @Nullable PsiClass getTargetClass(@NotNull PersistentEmbeddedAttribute attribute) {
    return attribute.getTargetEmbeddableClass().getValue();
  }

  public static @NotNull List<PersistenceFacet> getAllPersistenceFacets(@Nullable Module module) {
    final List<PersistenceFacet> result = new ArrayList<>();
    // A null or disposed module gives an empty list; each call returns a fresh list the caller may
    // change.
    if (module == null || module.isDisposed()) return result;
    for (Facet<?> facet : FacetManager.getInstance(module).getAllFacets()) {
      // Keeps only facets that implement PersistenceFacet, in the facet manager's order.
      if (facet instanceof PersistenceFacet persistenceFacet) result.add(persistenceFacet);
    }
    return result;
  }

  /** The facets of the module and of every module that depends on it, as those may map its classes. */
  public static @NotNull List<PersistenceFacet> getAllPersistenceFacetsWithDependencies(@NotNull Module module) {
    // The set drops modules reached along more than one path, so no facet is listed twice;
    // insertion order is kept.
    final Set<Module> modules = new LinkedHashSet<>();
    ModuleUtilCore.collectModulesDependsOn(module, modules);
    final List<PersistenceFacet> result = new ArrayList<>();
    for (Module each : modules) {
      result.addAll(getAllPersistenceFacets(each));
    }
    return result;
  }

  /** The mapping-file roots of the unit that are of the given class. */
  public static @NotNull <T extends PersistenceMappings> List<T> getDomEntityMappings(@NotNull Class<T> mappingsClass,
                                                                                      @NotNull PersistencePackage unit,
                                                                                      @NotNull PersistenceFacet facet) {
    final List<T> result = new ArrayList<>();
    // An invalid unit answers an empty list before its helper is touched.
    if (!unit.isValid()) return result;
    for (GenericValue<T> value : unit.getModelHelper().getMappingFiles(mappingsClass)) {
      final T mappings = value.getValue();
      // Values whose file is gone answer null and fail this check, as do roots that are not DOM
      // elements; only DOM roots are kept.
      if (mappings instanceof DomElement) result.add(mappings);
    }
    return result;
  }

  /** Trackers that move when a persistence facet is added to or removed from the project. */
  public static Object @NotNull [] getFacetCacheDependencies(@NotNull Project project) {
    final FacetFinder facetFinder = FacetFinder.getInstance(project);
    final List<Object> result = new ArrayList<>();
    // Every registered facet type is scanned; each persistence type contributes one tracker, which
    // moves when a facet of that type is added or removed.
    for (FacetType<?, ?> facetType : FacetType.EP_NAME.getExtensionList()) {
      if (facetType instanceof PersistenceFacetType) {
        result.add(facetFinder.getAllFacetsOfTypeModificationTracker(facetType.getId()));
      }
    }
    return result.toArray();
  }

  /** The facet trackers of the project, and the model tracker of each of its persistence facets. */
  public static Object @NotNull [] getPersistenceModificationTrackerDependencies(@NotNull Project project) {
    final List<Object> result = new ArrayList<>();
    // Facet-type trackers come first, then one model tracker per facet. For example, one
    // persistence facet type and two modules with one facet each give 1 + 2 = 3 entries.
    ContainerUtil.addAll(result, getFacetCacheDependencies(project));
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      for (PersistenceFacet facet : getAllPersistenceFacets(module)) {
        result.add(facet.getModificationTracker());
      }
    }
    return result.toArray();
  }
}
