/*
 * Chooses which registered factory builds property sources for a file, through a project-level
 * extension point.
 */
package com.intellij.jpa.jpb.model.properties

import com.intellij.openapi.extensions.ProjectExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

interface PropertySourceFactory {
    fun getPropertySources(psiFile: PsiFile): List<PropertySource>
    fun supports(psiFile: PsiFile): Boolean

    companion object {
        val EP_NAME = ProjectExtensionPointName<PropertySourceFactory>("com.intellij.jpa.jpb.model.propertySourceFactory")
        /**
         * The first extension whose supports accepts the file wins. Returns null when none does,
         * and create turns that into an empty list.
         */
        fun getInstance(project: Project, psiFile: PsiFile): PropertySourceFactory?
                = EP_NAME.getExtensions(project).find { it.supports(psiFile) }
    }
}
