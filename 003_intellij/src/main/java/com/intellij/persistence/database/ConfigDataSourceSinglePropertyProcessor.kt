/*
 * Handles a single property at an element. getCandidate gates on isApplicable, and
 * provideRecognizedConfigsToExistingDatasource maps each recognized config to a matching data
 * source.
 */
package com.intellij.persistence.database

import com.intellij.database.psi.DbDataSource
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiElement

abstract class ConfigDataSourceSinglePropertyProcessor<T : DataSourceConfigType, I : ConfigDataSourcePropertyInfo> : ConfigDataSourceProcessor<T, I> {

  fun getCandidate(editor: Editor, element: PsiElement): ConfigDataSourceCandidate<T, I>? {
    // isApplicable gets null as its first argument, so only the project is passed.
    if (!isApplicable(null, element.project)) return null
    return getPropertyCandidate(editor, element)
  }

  protected abstract fun getPropertyCandidate(editor: Editor, element: PsiElement): ConfigDataSourceCandidate<T, I>?

  fun provideRecognizedConfigsToExistingDatasource(editor: Editor, element: PsiElement): Map<RecognizedDatabaseConfig, DbDataSource?> {
    // Unlike getCandidate, this path calls getPropertyCandidate without the isApplicable check.
    val candidate = getPropertyCandidate(editor, element)
    if (candidate == null) {
      return emptyMap()
    }

    val module = ModuleUtilCore.findModuleForPsiElement(element)
    // An element outside any module yields an empty map, since ConfigurationFileInfo is built with
    // a module.
    if (module == null) return emptyMap()
    val fileInfo = ConfigurationFileInfo(element.containingFile, module)

    val dataSourceConfigService = ConfigDataSourceService.getInstance()
    val dataSourceConfigProvider = dataSourceProvider.getProvider(candidate.configType)

    // Configs with no matching data source map to null; configs that are equal collapse into one
    // key.
    return dataSourceProvider.retrieveConfigs(fileInfo, candidate).associateWith {
      dataSourceConfigService.findExistingDatasource(it.url, element.project, dataSourceConfigProvider)
    }
  }
}
