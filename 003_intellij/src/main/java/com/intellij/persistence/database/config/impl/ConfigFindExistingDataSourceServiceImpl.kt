/*
 * Default ConfigDataSourceService. It finds a project data source whose local URL equals a given
 * URL after the same provider strips parameters from both. It also picks which line marker to show
 * for a list of config data sources.
 */
package com.intellij.persistence.database.config.impl

import com.intellij.database.dataSource.DataSourceFun
import com.intellij.database.model.DasDataSource
import com.intellij.database.psi.DbDataSource
import com.intellij.database.psi.DbPsiFacade
import com.intellij.openapi.project.Project
import com.intellij.persistence.database.ConfigDataSource
import com.intellij.persistence.database.ConfigDataSourceLineMarkerInfo
import com.intellij.persistence.database.ConfigDataSourceService
import com.intellij.persistence.database.ConfigExistingDataSource
import com.intellij.persistence.database.ConfigNewDataSource
import com.intellij.persistence.database.RecognizedDataSourceConfigProvider
import com.intellij.psi.PsiElement

class ConfigFindExistingDataSourceServiceImpl : ConfigDataSourceService {

  override fun findExistingDatasource(url: String, project: Project, dataSourceConfigProvider: RecognizedDataSourceConfigProvider<*>): DbDataSource? {
    return DbPsiFacade.getInstance(project).dataSources.find {
      // Sources for which getLocalDataSource returns null never match.
      val localDataSource = DataSourceFun.getLocalDataSource(it.delegateDataSource as DasDataSource) ?: return@find false

      // A null local URL gives null, which never equals the stripped input string. find returns
      // the first match in the order of dataSources.
      localDataSource.url?.let { localUrl -> dataSourceConfigProvider.getUrlWithoutParameters(localUrl) } == dataSourceConfigProvider.getUrlWithoutParameters(url)
    }
  }

  override fun dataSourcesToLineMarkerInfo(sources: List<ConfigDataSource>, psiElement: PsiElement): ConfigDataSourceLineMarkerInfo? {
    val newDataSources = sources.filterIsInstance<ConfigNewDataSource>()
    val existingDataSources = sources.filterIsInstance<ConfigExistingDataSource>()

    LOG.debug("Gutters for element: ${psiElement.text}")
    LOG.debug("Found ${newDataSources.size} new data source(s)")
    LOG.debug("Found ${existingDataSources.size} existing data source(s)")

    // New sources take priority: if any config lacks a matching data source, the marker lists all
    // new ones. Otherwise it points only at the first existing one, and an empty list gives null.
    return when {
      newDataSources.isNotEmpty() -> ConfigNewDatasourceLineMarkerInfo(psiElement, newDataSources)
      existingDataSources.isNotEmpty() -> ConfigExistingDatasourceLineMarkerInfo(psiElement, existingDataSources.first())
      else -> null
    }
  }
}
