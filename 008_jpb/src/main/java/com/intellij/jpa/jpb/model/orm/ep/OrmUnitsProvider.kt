package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/**
 * Gives the persistence units of one framework (EP com.intellij.orm.ormUnitsProvider).
 */
interface OrmUnitsProvider : OrmProvider {
    fun getUnits(project: Project): List<OrmUnit>

    /** The units of a module. */
    fun getUnits(module: Module): List<OrmUnit> = getUnits(module.project).filter { it.module == module }

    companion object {
        /**
         * Lookups take the first enabled match in extension order.
         */
        val EP_NAME: ExtensionPointName<OrmUnitsProvider> = ExtensionPointName.create("com.intellij.orm.ormUnitsProvider")

        /** The registered provider of the framework, or one that knows no units. */
        fun getForFramework(ormFramework: OrmFramework): OrmUnitsProvider =
            EP_NAME.extensionList.firstOrNull { it.isEnabled && it.framework == ormFramework } ?: NoUnits(ormFramework)

        /** The providers whose framework the project uses. */
        fun getAllForProject(project: Project): List<OrmUnitsProvider> =
            EP_NAME.extensionList.filter { it.isEnabled && it.isFrameworkPresent(project) }

        /**
         * Null when no enabled provider's framework is present.
         */
        fun getForProject(project: Project): OrmUnitsProvider? = getAllForProject(project).firstOrNull()
    }

    /**
     * Fallback that keeps getForFramework non-null. It reports its framework as absent and has no
     * units.
     */
    private class NoUnits(override val framework: OrmFramework) : OrmUnitsProvider {
        override fun isFrameworkPresent(project: Project) = false
        override fun getUnits(project: Project): List<OrmUnit> = emptyList()
    }
}
