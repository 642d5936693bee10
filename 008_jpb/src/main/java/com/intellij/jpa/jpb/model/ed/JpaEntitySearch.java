/*
 * Finds JPA entity classes for a project. Every search funnels into the three-argument
 * walkEntityClasses, which runs the inherited getEntitiesQuery inside EntityUtil.ra and feeds each
 * class to a Processor. The list, lookup and find methods layer filters or first-match processors
 * on top of that walk. Project-wide results are cached on the project and invalidated by the UAST
 * modification tracker, while library and scoped lookups are recomputed on every call.
 */
package com.intellij.jpa.jpb.model.ed;

import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch;
import com.intellij.jpa.jpb.model.core.CacheKeyStore;
import com.intellij.jpa.jpb.model.core.multilanguage.SupportedLanguagesManager;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityPsi;
import com.intellij.jpa.jpb.model.util.EntityUtil;
import com.intellij.jpa.jpb.model.util.SearchHelper;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.IndexNotReadyException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.Key;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiClass;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.GlobalSearchScopesCore;
import com.intellij.psi.search.ProjectScope;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.uast.UastModificationTracker;
import com.intellij.util.CommonProcessors;
import com.intellij.util.FilteringProcessor;
import com.intellij.util.Processor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * If the index is not ready, the search methods log a warning and return partial, empty or null
 * results instead of throwing.
 */
public final class JpaEntitySearch extends EntitySearch {
    private static final Logger LOGGER = Logger.getInstance(JpaEntitySearch.class);

    private final Project project;
    private final SearchHelper searchHelper;
    private final JavaPsiFacade javaPsiFacade;
    private final EntityUtil entityUtil;

    public JpaEntitySearch(Project project) {
        super(project);
        this.project = project;
        searchHelper = SearchHelper.getInstance(project);
        javaPsiFacade = JavaPsiFacade.getInstance(project);
        entityUtil = EntityUtil.getInstance(project);
    }

    @Override
    public List<PsiClass> getChildEntities(String baseEntityFqn, SearchScope searchScope, boolean checkDeep) {
        // The key folds in all three arguments, so each combination of base entity, scope and
        // depth gets its own cached list. For example, base a.Base with checkDeep false and with
        // checkDeep true are cached separately.
        String keyValue = "EntitySearch#getChildEntities:" + baseEntityFqn + ":" + searchScope.name() + ":" + checkDeep;
        Key<CachedValue<List<PsiClass>>> key = CacheKeyStore.getKeys(project, project).get(keyValue);
        return CachedValuesManager.getManager(project).getCachedValue(project, key, () -> {
            List<PsiClass> classes = new ArrayList<>();
            // baseEntityFqn is passed to the query, so the candidates come from that base rather
            // than from every entity in the scope.
            walkEntityClasses(getGlobalSearchScope(project, null, searchScope), psiClass -> {
                // without checkDeep only direct subclasses of the base entity are collected
                PsiClass superClass = psiClass.getSuperClass();
                // Reads as checkDeep || (superClass != null && ...). With checkDeep, every class
                // the query yields is kept. Without it, given C extends B extends a.Base, B is
                // kept and C is dropped even if the query yields it.
                if (checkDeep || superClass != null && baseEntityFqn.equals(superClass.getQualifiedName())) {
                    classes.add(psiClass);
                }
                // Returning true keeps the walk going over all candidates.
                return true;
            }, baseEntityFqn);
            // The list is rebuilt only after the UAST modification tracker changes.
            return CachedValueProvider.Result.create(classes, UastModificationTracker.Companion.getInstance(project));
        }, false);
    }

    @Override
    public Collection<PsiClass> getProjectEntities() {
        return CachedValuesManager.getManager(project).getCachedValue(project, () -> {
            // Only production sources count, so test entities are excluded; the language filter in
            // getEntities still applies.
            Collection<PsiClass> entities = getEntities(GlobalSearchScopesCore.projectProductionScope(project));
            return CachedValueProvider.Result.create(entities,
                    UastModificationTracker.Companion.getInstance(project));
        });
    }

    @Override
    public Collection<PsiClass> getBaseEntities() {
        // Library entities are not cached here, so each call walks the libraries scope again.
        return getEntities(ProjectScope.getLibrariesScope(project));
    }

    @Override
    public Collection<PsiClass> getEntities(@NotNull GlobalSearchScope scope) {
        List<PsiClass> classes = new ArrayList<>();
        SupportedLanguagesManager languagesManager = SupportedLanguagesManager.getInstance(project);
        walkEntityClasses(scope, psiClass -> {
            // Classes in languages the SupportedLanguagesManager does not accept are skipped
            // silently.
            if (languagesManager.isLanguageSupported(psiClass.getLanguage())) {
                classes.add(psiClass);
            }
            return true;
        });
        return classes;
    }

    @Override
    public void walkProjectEntityClasses(Processor<PsiClass> processor) {
        walkEntityClasses(GlobalSearchScopesCore.projectProductionScope(project), processor);
    }

    @Override
    public void walkEntityClasses(GlobalSearchScope scope, Processor<PsiClass> processor) {
        walkEntityClasses(scope, processor, null);
    }

    @Override
    public void walkEntityClasses(GlobalSearchScope scope, Processor<PsiClass> processor, @Nullable String baseEntityFqn) {
        EntityUtil.ra((Runnable) () -> {
            try {
                // forEach stops as soon as the processor returns false, which is how the
                // first-match finders end the walk early.
                getEntitiesQuery(scope, baseEntityFqn).forEach(processor);
            } catch (IndexNotReadyException e) {
                // Swallowed on purpose: the processor keeps whatever it saw before the index
                // failed, so callers get partial or empty results.
                LOGGER.warn("Index not ready exception during entity search", e);
            }
        });
    }

    private void processEntities(String entityName, Processor<PsiClass> processor, GlobalSearchScope scope) {
        walkEntityClasses(scope, filterByEntityName(entityName, processor));
    }

    @NotNull
    private FilteringProcessor<PsiClass> filterByEntityName(String entityName, Processor<PsiClass> processor) {
        // Matches the entity name reported by entityUtil, not the simple class name;
        // filterByEntityClassName does the latter.
        Condition<PsiClass> condition = psiClass -> entityName.equals(entityUtil.getEntityName(psiClass));
        return new FilteringProcessor<>(condition, processor);
    }

    @Override
    @Contract("null, null -> null")
    @Nullable
    public PsiClass find(@Nullable String qualifiedName, @Nullable String entityName) {
        // The qualified name wins. If it is given, entityName is ignored even when the qualified
        // lookup finds nothing.
        if (qualifiedName != null) {
            return findByQualifiedName(qualifiedName);
        } else if (entityName != null) {
            return findByName(entityName);
        }
        return null;
    }

    @Override
    @Nullable
    public PsiClass findByQualifiedName(@NotNull String qualifiedName) {
        return EntityUtil.ra((Computable<PsiClass>) () -> {
            PsiClass theClass = searchHelper.findClass(qualifiedName);
            // A class that exists but is not an entity yields null, just like a missing class.
            if (EntityUtil.isEntity(theClass)) {
                return theClass;
            }
            return null;
        });
    }

    @Override
    @Nullable
    public Entity findEntityByQualifiedName(@NotNull String qualifiedName) {
        PsiClass psiClass = findByQualifiedName(qualifiedName);
        if (psiClass == null) {
            return null;
        }
        // Wraps the PSI class in the Entity model; a missing or non-entity class gives null
        // instead.
        return EntityPsi.getInstance(psiClass);
    }

    @Override
    @Nullable
    public PsiClass findByQualifiedName(String qualifiedName, GlobalSearchScope searchScope) {
        return EntityUtil.ra((Computable<PsiClass>) () -> {
            try {
                // Unlike the one-argument overload, this searches only the given scope through
                // JavaPsiFacade.
                PsiClass theClass = javaPsiFacade.findClass(qualifiedName, searchScope);
                if (!EntityUtil.isEntity(theClass)) {
                    return null;
                }
                return theClass;
            } catch (IndexNotReadyException e) {
                LOGGER.warn("Index not ready exception during entity search", e);
            }
            return null;
        });
    }

    @Override
    @Nullable
    public PsiClass findByName(String entityName) {
        // allScope includes libraries as well as project sources.
        return findByName(entityName, GlobalSearchScope.allScope(project));
    }

    @Override
    @Nullable
    public PsiClass findByName(String entityName, GlobalSearchScope globalSearchScope) {
        // FindFirstProcessor stops after its first accepted class, so when two entities share a
        // name, the first in query order wins.
        CommonProcessors.FindFirstProcessor<PsiClass> finder = new CommonProcessors.FindFirstProcessor<>();
        return EntityUtil.ra((Computable<PsiClass>) () -> {
            try {
                processEntities(entityName, finder, globalSearchScope);
                // Null when no entity in the scope has that name.
                return finder.getFoundValue();
            } catch (IndexNotReadyException e) {
                LOGGER.warn("Index not ready exception during entity search", e);
            }
            return null;
        });
    }

    @Override
    @Nullable
    public PsiClass findByClassName(String className, GlobalSearchScope globalSearchScope) {
        CommonProcessors.FindFirstProcessor<PsiClass> finder = new CommonProcessors.FindFirstProcessor<>();
        return EntityUtil.ra((Computable<PsiClass>) () -> {
            try {
                // Matches the simple class name, so a.User and b.User both match "User"; the first
                // one found is returned.
                walkEntityClasses(globalSearchScope, filterByEntityClassName(className, finder));
                return finder.getFoundValue();
            } catch (IndexNotReadyException e) {
                LOGGER.warn("Index not ready exception during entity search", e);
            }
            return null;
        });
    }

    @NotNull
    private FilteringProcessor<PsiClass> filterByEntityClassName(String className, Processor<PsiClass> processor) {
        Condition<PsiClass> condition = psiClass -> className.equals(psiClass.getName());
        return new FilteringProcessor<>(condition, processor);
    }
}
