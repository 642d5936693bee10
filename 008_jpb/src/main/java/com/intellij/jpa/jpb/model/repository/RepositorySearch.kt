/*
 * Finds Spring Data repository interfaces and works out the domain type each one manages. Searches
 * start from a base repository class looked up by qualified name, which is cached per project as a
 * smart pointer and recomputed when LibraryModificationTracker changes. Its inheritors are walked
 * and filtered through a Processor that appends to a local list. Domain types come from a
 * recursive walk over supertypes: a Repository supertype gives its first type argument, a
 * RepositoryDefinition annotation gives its domainClass attribute, and any other supertype is
 * searched further up.
 */
package com.intellij.jpa.jpb.model.repository

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jpa.jpb.model.core.backend.LibraryModificationTracker
import com.intellij.jpa.jpb.model.core.multilanguage.SupportedLanguagesManager
import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.jpa.jpb.model.util.getFirstClass
import com.intellij.jpa.jpb.model.util.QueryUtil
import com.intellij.lang.jvm.annotation.JvmAnnotationAttribute
import com.intellij.lang.jvm.annotation.JvmAnnotationClassValue
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.IndexNotReadyException
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiType
import com.intellij.psi.createSmartPointer
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.ClassInheritorsSearch
import com.intellij.psi.util.CachedValue
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiTypesUtil
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.util.EmptyQuery
import com.intellij.util.Processor
import com.intellij.util.Query
import java.util.concurrent.ConcurrentHashMap

@Service(Service.Level.PROJECT)
class RepositorySearch(private val project: Project) {

    /**
     * Keeps only inheritors whose domain type text equals entityFqn. For example, OwnerRepo
     * extends Repository<Owner, Long> yields Owner, which matches "com.x.Owner" when that is
     * Owner's qualified name.
     */
    fun getRepositories(scope: GlobalSearchScope, entityFqn: String): Collection<PsiClass> {
        val result = ArrayList<PsiClass>()

        // The processor always returns true, so the walk visits every inheritor and does not stop
        // at the first match.
        walkRepositoryClasses(scope, SPRING_DATA_REPOSITORY_FQN, Processor { psiClass ->
            val repositoryDomainType = getDomainType({ psiClass.superTypes })
            if (repositoryDomainType != null && repositoryDomainType.equalsToText(entityFqn)) {
                result.add(psiClass)
            }
            true
        })

        return result
    }

    /**
     * Uses true, so interfaces annotated with NoRepositoryBean stay in the result.
     */
    fun getRepositories(scope: GlobalSearchScope) = getRepositories(scope, true)

    fun getRepositories(scope: GlobalSearchScope, includeNoRepositoryBeans: Boolean): Collection<PsiClass> =
        getRepositoriesByParent(scope, SPRING_DATA_REPOSITORY_FQN, includeNoRepositoryBeans)

    /**
     * Passing false drops classes annotated directly with NoRepositoryBean. All other inheritors
     * of parentRepoFqn are kept.
     */
    fun getRepositoriesByParent(scope: GlobalSearchScope, parentRepoFqn: String, includeNoRepositoryBeans: Boolean = true): Collection<PsiClass> {
        val result = ArrayList<PsiClass>()
        walkRepositoryClasses(scope, parentRepoFqn, Processor { psiClass ->
            if (includeNoRepositoryBeans || !psiClass.hasAnnotation("org.springframework.data.repository.NoRepositoryBean")) {
                result.add(psiClass)
            }
            true
        })
        return result
    }

    /**
     * Returns null when no domain type is found or when it does not resolve to a class.
     */
    fun getDomainClass(repositoryClass: PsiClass): PsiClass? {
        val domainType = getDomainType({ repositoryClass.superTypes })
        return domainType?.resolve()
    }

    /**
     * Supertypes come from a lambda so that the recursive call can supply the supertypes of a
     * nested type. The first Repository or RepositoryDefinition supertype in declaration order
     * decides the result, even when that result is null.
     */
    fun getDomainType(superTypesOwner: () -> Array<out PsiType>): PsiClassType? {
        for (classType in superTypesOwner()) {
            if (classType is PsiClassType) {
                // Any supertype with the simple name Object is skipped, so the search never climbs
                // into it.
                if ("Object" == classType.name) continue

                if (isRepositoryType(classType)) {
                    // A raw Repository with no type arguments falls through, and the loop moves on
                    // to the next supertype. A first argument that is not a class type returns
                    // null.
                    if (classType.parameterCount > 0) {
                        val type = classType.parameters[0]
                        return if (type is PsiClassType) type else null
                    }
                } else if (isRepositoryDefinition(classType)) {
                    // If any step is missing, the whole search returns null and later supertypes
                    // are not tried. Missing steps are an unresolved class, no annotation on this
                    // class, no domainClass attribute, or a value that is not a class.
                    val pc = classType.resolve() ?: return null
                    val annotation = pc.getAnnotation(REPOSITORY_DEFINITION) ?: return null
                    val attributes = annotation.attributes ?: return null
                    val attribute = attributes.firstOrNull { it.attributeName == "domainClass" } ?: return null
                    val domainClass = classAttributeValue(attribute) ?: return null
                    return PsiTypesUtil.getClassType(domainClass)
                } else {
                    // Recurses into this type's own supertypes and returns the first non-null hit.
                    val type = getDomainType { classType.superTypes }
                    if (type != null) {
                        return type
                    }
                }
            }
        }
        return null
    }

    /**
     * Only class-literal attribute values resolving to a PsiClass give a result; anything else
     * gives null.
     */
    private fun classAttributeValue(attribute: JvmAnnotationAttribute): PsiClass? =
        (attribute.attributeValue as? JvmAnnotationClassValue)?.clazz as? PsiClass

    companion object {
        const val REPOSITORY_DEFINITION = "org.springframework.data.repository.RepositoryDefinition"
        const val SPRING_DATA_REPOSITORY_FQN = "org.springframework.data.repository.Repository"
        const val JPA_REPOSITORY_FQN = "org.springframework.data.jpa.repository.JpaRepository"
        const val MONGODB_REPOSITORY_FQN = "org.springframework.data.mongodb.repository.MongoRepository"
        /**
         * Holds one Key per qualified name so that every lookup for the same name reuses the same
         * Key instance. ConcurrentHashMap lets callers on different threads share the map.
         */
        private val cacheKeysMap: MutableMap<String, Key<CachedValue<SmartPsiElementPointer<PsiClass>>>> = ConcurrentHashMap()

        @JvmStatic
        fun getInstance(project: Project): RepositorySearch {
            return project.service()
        }

        @JvmStatic
        fun isRepository(file: PsiFile): Boolean {
            val repositoryClass = getRepositoryClass(file)
            return repositoryClass != null && isRepository(repositoryClass)
        }

        @JvmStatic
        fun isRepository(repositoryClass: PsiClass): Boolean {
            if (!SupportedLanguagesManager.isElementSupported(repositoryClass)) {
                return false
            }
            val project = repositoryClass.project

            val springDataRepository: PsiClass? = getSpringDataRepositoryPsiClass(project)
            if (springDataRepository == null) {
                return false
            }
            return repositoryClass.isInheritor(springDataRepository, true)
        }

        @JvmStatic
        fun getRepositoryClass(file: PsiFile?): PsiClass? {
            val psiClass = file.getFirstClass()
            if (psiClass != null && isRepository(psiClass)) {
                return psiClass
            }
            return null
        }

        @JvmStatic
        fun getSpringDataRepositoryPsiClass(project: Project, fqn: String = SPRING_DATA_REPOSITORY_FQN): PsiClass? {
            val key = cacheKeysMap.getOrPut(fqn) {
                Key.create(fqn)
            }
            val pointer = CachedValuesManager.getManager(project).getCachedValue(project, key, {
                val psiClass = JavaPsiFacade.getInstance(project).findClass(fqn, GlobalSearchScope.allScope(project))
                val pointer1 = psiClass?.createSmartPointer()
                CachedValueProvider.Result.create(pointer1, LibraryModificationTracker.getInstance(project))

            }, false)
            // A pointer whose element is no longer valid gives null here.
            return pointer?.element
        }
    }

    private fun isRepositoryDefinition(classType: PsiClassType): Boolean {
        val pc = classType.resolve() ?: return false
        // CHECK_HIERARCHY also accepts the annotation when it is inherited from a supertype.
        return AnnotationUtil.isAnnotated(pc, REPOSITORY_DEFINITION, AnnotationUtil.CHECK_HIERARCHY)
    }

    private fun isRepositoryType(classType: PsiClassType): Boolean {
        // Compares the simple name first, so resolve is called only for types named Repository.
        if ("Repository" != classType.className) return false
        val resolved = classType.resolve()
        return resolved != null && SPRING_DATA_REPOSITORY_FQN == resolved.qualifiedName
    }

    private fun walkRepositoryClasses(scope: GlobalSearchScope, parentRepoFqn: String, processor: Processor<PsiClass>) {
        // If IndexNotReadyException interrupts the walk, the classes already passed to the
        // processor stay in the caller's result.
        EntityUtil.ra({
            try {
                getRepositoriesQuery(scope, parentRepoFqn).forEach(processor)
            } catch (e: IndexNotReadyException) {
                val instance = Logger.getInstance(RepositorySearch::class.java)
                instance.warn("Index not ready exception during repositories search", e)
            }
        })
    }

    fun getRepositoriesQuery(scope: GlobalSearchScope, parentRepoFqn: String): Query<PsiClass> {
        val repositoryClass = getSpringDataRepositoryPsiClass(project, parentRepoFqn) ?: return EmptyQuery.getEmptyQuery()
        // Searches transitive inheritors with the inheritance check on and anonymous classes
        // excluded. The query is empty when the parent class does not resolve.
        val baseQuery = ClassInheritorsSearch.search(repositoryClass, scope, true, true, false)
        return QueryUtil.uniqueByFqn(baseQuery)
    }
}
