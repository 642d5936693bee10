package com.intellij.jpa.jpb.model.util

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/**
 * Which persistence libraries a project uses, judged by their classes on the class path.
 */
object DependenciesUtils {
    /**
     * Either the jakarta or the javax namespace counts. A null module searches the whole project.
     */
    fun isJpaProject(project: Project, module: Module?): Boolean =
        HProjectUtils.isClassAvailableInLibraries(project, module, "jakarta.persistence.Entity")
            || HProjectUtils.isClassAvailableInLibraries(project, module, "javax.persistence.Entity")

    @JvmStatic
    fun isHibernateProject(project: Project): Boolean = JpaUtils.isHibernateProject(project, null)
}
