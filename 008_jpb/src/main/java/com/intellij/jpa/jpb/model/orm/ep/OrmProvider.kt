package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.project.Project

/**
 * An extension that serves one ORM framework.
 */
interface OrmProvider {
    val framework: OrmFramework

    /**
     * Enabled unless overridden; lookups skip disabled providers.
     */
    val isEnabled: Boolean
        get() = true

    fun isFrameworkPresent(project: Project): Boolean
}
