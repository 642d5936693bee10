/*
 * Decides which nullability annotation text to use for generated attributes and classes, where
 * null means no annotation. Both guess methods delegate to the JSpecify configuration, one for a
 * class and one for a project, and pass any null result back to the caller.
 */
package com.intellij.jpa.jpb.model.psibuilder.pojobean

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass

sealed interface PojoBeanNullabilityConfiguration {

    fun getAnnotationForAttribute(isNotNull: Boolean): String?

    fun getAnnotationForClass(): String?

    companion object {
        fun guessForClass(psiClass: PsiClass): PojoBeanNullabilityConfiguration? {
            return JSpecifyNullabilityConfiguration.instanceOf(psiClass)
        }

        fun guessForProject(project: Project): PojoBeanNullabilityConfiguration? {
            return JSpecifyNullabilityConfiguration.instanceOf(project)
        }
    }
}
