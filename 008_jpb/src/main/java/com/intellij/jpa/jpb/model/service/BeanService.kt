/*
 * Determines whether classes and methods carry Spring stereotype annotations, either directly or
 * through annotations that are themselves annotated with them. The annotation classes come from
 * libraryClass delegates, and each of these may resolve to null. collectBeanAnnotationsRecursive
 * expands one annotation into every annotation type that transitively carries it, searching all
 * project and library scope, and caches that set. The isSpring* checks narrow the set to the
 * element's resolve scope and test each qualified name against the element, storing the answer
 * through cachedValue. queryAnnotatedBeansRecursive walks the same meta-annotation graph lazily to
 * reach concrete classes, and collectDependencies picks a bean's injection points.
 */
package com.intellij.jpa.jpb.model.service

import com.intellij.jpa.jpb.model.core.CacheKeyStore
import com.intellij.jpa.jpb.model.core.backend.LibraryModificationTracker
import com.intellij.jpa.jpb.model.core.cachedValue
import com.intellij.jpa.jpb.model.util.libraryClass
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiVariable
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.AnnotatedElementsSearch
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker

@Service(Service.Level.PROJECT)
class BeanService(private val project: Project) {
    private val cacheManager = CachedValuesManager.getManager(project)

    /**
     * Each of these properties is nullable, and callers turn null into an empty set or false, so a
     * project without Spring on its classpath simply finds no beans.
     */
    val componentAnnotationPsi by libraryClass(project, "org.springframework.stereotype.Component")
    val serviceAnnotationPsi by libraryClass(project, "org.springframework.stereotype.Service")
    val configurationAnnotationPsi by libraryClass(project, "org.springframework.context.annotation.Configuration")
    val configurationPropertiesAnnotationPsi by libraryClass(project, "org.springframework.boot.context.properties.ConfigurationProperties")
    val beanAnnotationPsi by libraryClass(project, "org.springframework.context.annotation.Bean")
    val controllerAnnotationPsi by libraryClass(project, "org.springframework.stereotype.Controller")
    val appContextAware by libraryClass(project, "org.springframework.context.ApplicationContextAware")
    val springBootApplication by libraryClass(project, "org.springframework.boot.autoconfigure.SpringBootApplication")

    fun collectBeanAnnotations(globalSearchScope: GlobalSearchScope): Set<PsiClass> {
        return collectBeanAnnotationsFromScope(componentAnnotationPsi, globalSearchScope)
    }

    private fun collectConfigurationAnnotations(globalSearchScope: GlobalSearchScope): Set<PsiClass> {
        return collectBeanAnnotationsFromScope(configurationAnnotationPsi, globalSearchScope)
    }

    private fun collectControllerAnnotations(globalSearchScope: GlobalSearchScope): Set<PsiClass> {
        return collectBeanAnnotationsFromScope(controllerAnnotationPsi, globalSearchScope)
    }

    /**
     * The recursive set is always computed over all scope and is only narrowed here, so a custom
     * meta-annotation that lives in a module the caller cannot see is dropped from the result.
     */
    private fun collectBeanAnnotationsFromScope(componentAnnotationPsi: PsiClass?, globalSearchScope: GlobalSearchScope): Set<PsiClass> =
        collectBeanAnnotations(componentAnnotationPsi)
            .filter { globalSearchScope.accept(it.containingFile.virtualFile) }
            .toSet()

    private fun collectBeanAnnotations(componentAnnotationPsi: PsiClass?): Set<PsiClass> {
        return componentAnnotationPsi?.let { psiClass ->
            collectBeanAnnotationsRecursive(psiClass)
        } ?: emptySet()
    }

    fun collectBeanAnnotationsRecursive(annotationClass: PsiClass): Set<PsiClass> {

        // The key comes from the path of the annotation's containing file, so every lookup for
        // that annotation shares one entry in CacheKeyStore.
        val cachedValueKey = CacheKeyStore.getInstance(project).getKey<com.intellij.psi.util.CachedValue<Set<PsiClass>>>(annotationClass.containingFile.virtualFile.path + ".annotated")

        val project = annotationClass.project
        // The provider may run again after PSI changes, so it reads the annotation through a smart
        // pointer rather than holding the element itself; if the pointer no longer resolves,
        // element is null.
        val annotationClassPointer = SmartPointerManager.getInstance(project).createSmartPsiElementPointer(annotationClass)

        // The final false is the trackValue flag of getCachedValue, so the dependencies are only
        // those given in the Result.
        return cacheManager.getCachedValue(project, cachedValueKey, {
            val element = annotationClassPointer.element
            if (element != null) {
                // a cancelled search is passed on to the caller and nothing is cached
                CachedValueProvider.Result.create(
                    getInstance(project).annotatedAnnotationsRecursive(element),
                    element,
                    LibraryModificationTracker.getInstance(project)
                )
            } else {
                // EVER_CHANGED means this empty result is never reused, and the next call retries
                // the lookup.
                CachedValueProvider.Result.create(emptySet(), PsiModificationTracker.EVER_CHANGED)
            }

        }, false)


    }

    private fun annotatedAnnotationsRecursive(annotationClass: PsiClass): Set<PsiClass> {
        // The root annotation is always part of the result, ahead of whatever the recursion adds.
        // For Component, the result holds Component itself, then Service, then the annotations
        // found under Service.
        val result = linkedSetOf(annotationClass)

        ProgressManager.checkCanceled()

        // This keeps only annotation types among the classes annotated with annotationClass, and
        // the loop below recurses into each one.
        val classes =
            AnnotatedElementsSearch
                .searchPsiClasses(annotationClass, GlobalSearchScope.allScope(project))
                .asIterable()
                .filter { it.isAnnotationType }

        classes
            .forEach {
                // Cancellation here propagates through the provider to the caller.
                ProgressManager.checkCanceled()
                result.addAll(annotatedAnnotationsRecursive(it))
            }

        ProgressManager.checkCanceled()

        return result
    }

    /**
     * The searches run only when the sequence is iterated. Direct users are searched in
     * searchScope, while meta-annotations are searched in all scope. A class that is reachable
     * through two paths appears twice.
     */
    fun queryAnnotatedBeansRecursive(searchScope: GlobalSearchScope, annotation: PsiClass): Sequence<PsiClass> {
        val thisAnnotationAnnotatedClasses =
            AnnotatedElementsSearch.searchPsiClasses(annotation, searchScope).asIterable().asSequence().filter { !it.isAnnotationType }

        val metaAnnotations =
            AnnotatedElementsSearch
                .searchPsiClasses(annotation, GlobalSearchScope.allScope(project))
                .asIterable()
                .asSequence()
                .filter { it.isAnnotationType }
        val metaAnnotatedClasses =
            metaAnnotations.map { queryAnnotatedBeansRecursive(searchScope, it) }.flatten()
        return sequenceOf(
            thisAnnotationAnnotatedClasses,
            metaAnnotatedClasses
        ).flatten()
    }

    fun collectDependencies(beanClass: PsiClass): List<PsiVariable> {
        return beanClass.cachedValue {


            // The code uses the sole constructor if it has parameters, otherwise exactly one
            // @Autowired constructor, otherwise null. With two constructors where one is
            // @Autowired, it picks that one; with none or two of them @Autowired, it falls back to
            // fields.
            val constructor =
                if (beanClass.constructors.size == 1 && beanClass.constructors.first().hasParameters())
                    beanClass.constructors.first()
                else
                    beanClass.constructors
                        .filter { it.hasAnnotation("org.springframework.beans.factory.annotation.Autowired") }
                        .takeIf { it.size == 1 }
                        ?.single()


            // The elvis applies only when no constructor was chosen, and the filter applies only
            // to allFields, which includes inherited fields. An @Autowired constructor without
            // parameters yields an empty list, not the fields.
            constructor?.parameterList?.parameters?.toList() ?: beanClass.allFields
                .filter {
                    !it.hasModifierProperty("static") && !it.hasInitializer()
                }

        }
    }

    fun isSpringBean(beanClass: PsiClass): Boolean {
        return beanClass.cachedValue {
            // The annotation types are filtered by the bean's own resolveScope before any
            // qualified name is matched.
            collectBeanAnnotations(beanClass.resolveScope).any {
                val fqn = it.qualifiedName
                fqn != null && beanClass.hasAnnotation(fqn)
            }
        }

    }

    fun isSpringBean(psiMethod: PsiMethod): Boolean {
        return psiMethod.cachedValue {
            // When @Bean cannot be resolved, the answer is false. Unlike the class checks, no
            // scope filter is applied here.
            val beanAnnotation = beanAnnotationPsi ?: return@cachedValue false

            collectBeanAnnotationsRecursive(beanAnnotation).any {
                val fqn = it.qualifiedName
                fqn != null && psiMethod.hasAnnotation(fqn)
            }
        }

    }

    fun isSpringConfiguration(beanClass: PsiClass): Boolean {
        return beanClass.cachedValue {
            collectConfigurationAnnotations(beanClass.resolveScope).any {
                val fqn = it.qualifiedName
                fqn != null && beanClass.hasAnnotation(fqn)
            }


        }
    }

    fun isSpringController(beanClass: PsiClass): Boolean {
        return beanClass.cachedValue {
            collectControllerAnnotations(beanClass.resolveScope).any {
                val fqn = it.qualifiedName
                fqn != null && beanClass.hasAnnotation(fqn)
            }
        }
    }

    fun collectSpringBootApplications(scope: GlobalSearchScope): Sequence<PsiClass> {
        val springBootApplication = springBootApplication ?: return emptySequence()
        // Removing duplicates by qualified name drops classes reached through several
        // meta-annotation paths; classes whose qualifiedName is null collapse into one entry.
        return queryAnnotatedBeansRecursive(scope, springBootApplication).distinctBy { it.qualifiedName }
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): BeanService = project.service()
    }
}
