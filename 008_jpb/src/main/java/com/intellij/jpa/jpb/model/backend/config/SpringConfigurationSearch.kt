package com.intellij.jpa.jpb.model.backend.config

import com.intellij.jpa.jpb.model.service.BeanService
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.util.Processor

/**
 * Finds Spring configuration classes (@Configuration, directly or through a meta-annotation such
 * as @SpringBootApplication).
 */
class SpringConfigurationSearch(private val project: Project) {
    /** Feeds each configuration class of the scope to the processor until it returns false. */
    fun walkConfigurationClasses(scope: GlobalSearchScope, processor: Processor<PsiClass>) {
        // Without Spring's @Configuration among the project's classes and libraries there is
        // nothing to match, so the walk ends at once.
        val configuration = JavaPsiFacade.getInstance(project).findClass(CONFIGURATION, GlobalSearchScope.allScope(project)) ?: return
        for (psiClass in BeanService.getInstance(project).queryAnnotatedBeansRecursive(scope, configuration)) {
            // Annotation types carrying @Configuration, such as @SpringBootApplication itself, are
            // skipped; only real classes reach the processor.
            if (!psiClass.isAnnotationType && !processor.process(psiClass)) return
        }
    }

    companion object {
        const val CONFIGURATION = "org.springframework.context.annotation.Configuration"

        @JvmStatic
        fun getInstance(project: Project): SpringConfigurationSearch = project.getService(SpringConfigurationSearch::class.java)
    }
}
