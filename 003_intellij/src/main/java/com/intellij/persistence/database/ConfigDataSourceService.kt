/*
 * Application-level service that matches a recognized config URL against the project's data
 * sources and turns a list of found sources into one line marker, or null.
 */
package com.intellij.persistence.database

import com.intellij.database.psi.DbDataSource
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

interface ConfigDataSourceService {
  fun findExistingDatasource(url: String, project: Project, dataSourceConfigProvider: RecognizedDataSourceConfigProvider<*>): DbDataSource?

  fun dataSourcesToLineMarkerInfo(sources: List<ConfigDataSource>, psiElement: PsiElement): ConfigDataSourceLineMarkerInfo?

  companion object {
    // Lets Java callers use getInstance without the Companion qualifier.
    @JvmStatic
    fun getInstance(): ConfigDataSourceService = ApplicationManager.getApplication().service()
  }
}
