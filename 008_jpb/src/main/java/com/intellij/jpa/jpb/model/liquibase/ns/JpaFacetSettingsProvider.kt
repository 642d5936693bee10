/*
 * Lets a project service report the configured physical naming strategy for one module or for the
 * whole project, with null meaning that nothing is configured.
 */
package com.intellij.jpa.jpb.model.liquibase.ns

import com.intellij.jpa.jpb.model.config.CustomStrategyState.PhysicalNamingStrategyEnum
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

interface JpaFacetSettingsProvider {
    fun getPhysicalNamingStrategy(module: Module): PhysicalNamingStrategyEnum?

    val physicalNamingStrategy: PhysicalNamingStrategyEnum?

    companion object {
        fun getInstance(project: Project): JpaFacetSettingsProvider? {
            return project.getService(JpaFacetSettingsProvider::class.java)
        }
    }
}
