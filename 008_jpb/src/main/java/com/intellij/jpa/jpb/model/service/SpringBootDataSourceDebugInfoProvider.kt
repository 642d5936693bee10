/*
 * Contract for reporting the names of the data sources active in a given module.
 */
package com.intellij.jpa.jpb.model.service

import com.intellij.openapi.module.Module

interface SpringBootDataSourceDebugInfoProvider {
    fun getActiveDataSources(module: Module): Set<String>
}
