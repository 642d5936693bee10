/*
 * Project service that finds JPA entity classes in the PSI model; getInstance returns the instance
 * registered for the project. The subclass supplies the raw lookups, such as finding by name or
 * listing entities in a scope. Built on those lookups, this class merges annotation searches or
 * searches a base class's inheritors, wraps PsiClass results as EntityPsi entities, and maps table
 * names back to entity classes. Table-name lookups compare names through each entity's physical
 * naming strategy and are cached per module or per project until the PSI changes.
 */
package com.intellij.jpa.jpb.model.backend.ed.indexing;

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.HibernateEnversAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation;
import com.intellij.jpa.jpb.model.core.CacheKeyStore;
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy;
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityPsi;
import com.intellij.jpa.jpb.model.util.EntityUtil;
import com.intellij.jpa.jpb.model.util.QueryUtil;
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.IndexNotReadyException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.GlobalSearchScopesCore;
import com.intellij.psi.search.searches.AnnotatedElementsSearch;
import com.intellij.psi.search.searches.ClassInheritorsSearch;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.util.EmptyQuery;
import com.intellij.util.FilteredQuery;
import com.intellij.util.MergeQuery;
import com.intellij.util.Processor;
import com.intellij.util.Query;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import one.util.streamex.StreamEx;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class EntitySearch {

  private static final Logger LOGGER = Logger.getInstance(EntitySearch.class);

  private final Project project;

  public EntitySearch(Project project) {
    this.project = project;
  }

  public static EntitySearch getInstance(Project project) {
    return project.getService(EntitySearch.class);
  }

  public abstract void walkEntityClasses(GlobalSearchScope scope, Processor<PsiClass> processor);

  public abstract Collection<PsiClass> getChildEntities(String baseEntityFqn, SearchScope searchScope, boolean checkDeep);

  public abstract Collection<PsiClass> getProjectEntities();

  public abstract Collection<PsiClass> getBaseEntities();

  public abstract Collection<PsiClass> getEntities(GlobalSearchScope scope);

  /**
   * Use for specific cases when you wanna calc some entity stats
   *
   * @param processor proc
   */
  public abstract void walkProjectEntityClasses(Processor<PsiClass> processor);

  /**
   * Use for specific cases when you wanna calc some entity stats
   *
   * @param processor   proc
   * @param baseEntity  base fqn
   * @param globalScope scope
   */
  public abstract void walkEntityClasses(GlobalSearchScope globalScope, Processor<PsiClass> processor,
                                         @Nullable String baseEntity);

  /**
   * Finds an entity by package and table name.
   *
   * @param packageName package name
   * @param tableName   table name
   * @return PsiClass entity or null
   */
  @Nullable
  public abstract PsiClass find(@Nullable String packageName, @Nullable String tableName);

  @Nullable
  public abstract PsiClass findByQualifiedName(String fqn);

  @Nullable
  public abstract PsiClass findByQualifiedName(String fqn, GlobalSearchScope searchScope);

  @Nullable
  public abstract PsiClass findByName(String name);

  @Nullable
  public abstract PsiClass findByName(String name, GlobalSearchScope searchScope);

  @Nullable
  public abstract PsiClass findByClassName(String className, GlobalSearchScope searchScope);

  /**
   * Limits the child-entity search to project production code.
   */
  public Collection<PsiClass> getChildProjectEntities(String baseEntityFqn, boolean checkDeep) {
    return getChildEntities(baseEntityFqn, SearchScope.PROJECT_PRODUCTION, checkDeep);
  }

  @NotNull
  public Query<PsiClass> getEntitiesQuery(GlobalSearchScope scope, @Nullable String baseEntityFqn) {
    // Annotation and base classes are resolved in the whole project including libraries, while the
    // returned query only covers the caller's scope.
    GlobalSearchScope globalSearchScope = GlobalSearchScope.allScope(this.project);
    if (StringUtil.isEmpty(baseEntityFqn)) {
      // One annotation search per resolved Entity, MappedSuperclass or Embeddable class, merged
      // and made unique by qualified name, so a class matched by two searches appears once; if no
      // annotation class resolves, the query is empty.
      Query<PsiClass> query = StreamEx.of(getEntityAnnotations(globalSearchScope))
          .map(annotationClass -> AnnotatedElementsSearch.searchElements(annotationClass, scope, PsiClass.class))
          .reduce(MergeQuery::new)
          .map(QueryUtil::uniqueByFqn)
          .orElse(EmptyQuery.getEmptyQuery());

      return query;
    }

    PsiClass baseEntityClass = JavaPsiFacade.getInstance(this.project).findClass(baseEntityFqn, globalSearchScope);
    if (baseEntityClass == null) {
      LOGGER.warn("Base entity interface not found");
      Query<PsiClass> emptyQuery = EmptyQuery.getEmptyQuery();

      return emptyQuery;
    }

    // Searches all inheritors at any depth and leaves out anonymous classes, so the filter below
    // still has to drop subclasses that are not entities.
    Query<PsiClass> baseQuery = ClassInheritorsSearch.search(baseEntityClass, scope, true, true, false);
    return new FilteredQuery(QueryUtil.uniqueByFqn(baseQuery),
        psiClass -> EntityUtil.isEntity((PsiClass) psiClass)
    );
  }

  protected Collection<PsiClass> getEntityAnnotations(GlobalSearchScope searchScope) {
    // Each annotation kind can give several qualified names; names whose class is not found in the
    // scope are dropped.
    return StreamEx.of(
            JpaEntityAnnotation.Entity.getAllFqns(this.project),
            JpaEntityAnnotation.MappedSuperclass.getAllFqns(this.project),
            JpaEntityAnnotation.Embeddable.getAllFqns(this.project)
        ).flatMap(Collection::stream)
        .map(s -> JavaPsiFacade.getInstance(this.project).findClass(s, searchScope))
        .nonNull()
        .toList();
  }

  @Nullable
  public PsiClass findEntityPsiClass(@Nullable Entity entity) {
    if (entity == null) return null;
    // An EntityPsi already holds its class; other Entity forms are found again by qualified name,
    // and a blank name gives null.
    if (entity instanceof EntityPsi) return ((EntityPsi) entity).getPsiClass();

    String entityName = entity.getFqn();
    return StringUtils.isBlank(entityName) ? null : findByQualifiedName(entityName);
  }

  @Nullable
  public Entity findEntityByQualifiedName(@Nullable String fqn) {
    PsiClass entityClass = fqn == null ? null : findByQualifiedName(fqn);
    return entityClass == null ? null : EntityPsi.getInstance(entityClass);
  }

  @Nullable
  public Entity findEntityByClassName(@Nullable String className, GlobalSearchScope searchScope) {
    PsiClass entityClass = className == null ? null : findByClassName(className, searchScope);
    return entityClass == null ? null : EntityPsi.getInstance(entityClass);
  }

  public List<Entity> getProjectWrapEntities() {
    return ContainerUtil.map(getProjectEntities(), psiClass -> EntityPsi.getInstance(psiClass));
  }

  public List<Entity> getAllWrapEntities() {
    return ContainerUtil.map(getEntities(GlobalSearchScope.allScope(this.project)), psiClass -> EntityPsi.getInstance(psiClass));
  }

  public List<Entity> getModuleEntities(Module module) {
    // A null module gives a new, empty, modifiable list rather than an error.
    if (module == null) return new ArrayList<>();
    return ContainerUtil.map(getEntities(GlobalSearchScope.moduleScope(module)), psiClass -> EntityPsi.getInstance(psiClass));
  }

  @Nullable
  public PsiClass findByTableName(@NotNull String tableName, @Nullable Module module, @NotNull SearchScope searchScope) {
    // The key holds the table name and scope name but not the module, because the value is stored
    // on the module when one is given and on the project otherwise.
    String keyValue = "EntitySearch#findByTableName:" + tableName + ":" + searchScope.name();
    Key<CachedValue<PsiClass>> key = CacheKeyStore.getInstance(this.project).getKey(keyValue);
    return (PsiClass) CachedValuesManager.getManager(this.project)
        .getCachedValue(module != null ? (UserDataHolder) module : this.project, key,
            () -> {
              // When a module is given, the module scope is used and searchScope is ignored.
              GlobalSearchScope globalSearchScope = getGlobalSearchScope(this.project, module, searchScope);
              PsiClass result = findByTableName(getEntities(globalSearchScope), tableName);
              // The result depends on the PSI modification count, so any PSI change makes the next
              // call search again.
              return CachedValueProvider.Result.create(result,
                  new Object[]{PsiModificationTracker.MODIFICATION_COUNT});
            }, false);
  }

  public PsiClass findByTableName(Collection<PsiClass> scopeEntities, @NotNull String tableName) {
    return EntityUtil.ra(() -> {
      try {
        Collection<PsiClass> theSameTableEntities = StreamEx.of(scopeEntities)
            .filter(entityClass -> {
              PhysicalNamingStrategy namingStrategy =
                  PhysicalNamingStrategy.getInstance(this.project, ModuleUtilCore.findModuleForPsiElement(entityClass));
              // Each candidate's table name goes through the naming strategy of that candidate's
              // own module before the identifier comparison with the requested name.
              String table = namingStrategy.toTableName(EntityUtil.getTable(entityClass, false));
              return DbIdentifierHelper.compareIdentifier(tableName, table);
            }).toList();

        if (theSameTableEntities.isEmpty()) {
          return null;
        }

        // Used when several entities match the table but none is a common parent of the others,
        // for example two unrelated classes that map to the same table.
        PsiClass firstEntity = theSameTableEntities.iterator().next();

        // With exactly one match no inheritance check is needed.
        if (theSameTableEntities.size() == 1) {
          return firstEntity;
        }

        // prefer the entity that all the other matching entities inherit from
        return StreamEx.of(theSameTableEntities).findFirst(rootEntity -> {
          // For matches Animal and Dog, where Dog extends Animal directly or indirectly, Animal
          // passes because every other match inherits from it, so Animal is returned.
          return theSameTableEntities.stream()
              .filter(psiClass -> psiClass != rootEntity)
              .allMatch(childEntity -> childEntity.isInheritor(rootEntity, true));
        }).orElse(firstEntity);
      } catch (IndexNotReadyException e) {
        // While indexes are not ready the lookup gives null instead of failing, so callers must
        // handle a null result.
        LOGGER.warn("Index not ready exception during entity search", e);
        return null;
      }
    });
  }

  @Nullable
  public PsiClass findByAuditTableName(@NotNull String auditTableName) {
    return EntityUtil.ra(() -> {
      try {
        // Looked up with no module, so the same annotation name is used for every candidate class.
        String annotationFqn = HibernateEnversAnnotation.AuditTable.getFqn(this.project, null);
        PsiClass annotationClass = JavaPsiFacade.getInstance(this.project).findClass(annotationFqn, GlobalSearchScope.allScope(this.project));
        // Only classes in project production code that carry the audit-table annotation are
        // checked; if the annotation class cannot be found anywhere, the result is null.
        return annotationClass == null ? null
            : AnnotatedElementsSearch.searchElements(annotationClass, GlobalSearchScopesCore.projectProductionScope(this.project),
                                   PsiClass.class).filtering(entityClass -> {
              PhysicalNamingStrategy namingStrategy = PhysicalNamingStrategy
                  .getInstance(this.project, ModuleUtilCore.findModuleForPsiElement(entityClass));
              String auditTableLogicalName = StudioAnnotationUtil
                  .getStringAttributeValue(entityClass, annotationFqn, "value");
              // The logical name from the annotation's "value" is compared with the requested
              // physical name through the entity module's naming strategy, and the first match
              // wins.
              return namingStrategy.compareLogicalWithPhysicalTableNames(auditTableLogicalName, auditTableName);
            })
            .findFirst();
      } catch (IndexNotReadyException e) {
        LOGGER.warn("Index not ready exception during entity search", e);
        return null;
      }
    });
  }

  /**
   * A module always wins over searchScope; without one, PROJECT_PRODUCTION gives project
   * production code and ALL gives the whole project including libraries.
   */
  public static GlobalSearchScope getGlobalSearchScope(Project project, Module module, SearchScope searchScope) {
    if (module != null) {
      return GlobalSearchScope.moduleScope(module);
    } else {
      return searchScope == SearchScope.PROJECT_PRODUCTION ? GlobalSearchScopesCore
          .projectProductionScope(project) : GlobalSearchScope.allScope(project);
    }
  }

  public enum SearchScope {
    PROJECT_PRODUCTION,
    ALL
  }

}
