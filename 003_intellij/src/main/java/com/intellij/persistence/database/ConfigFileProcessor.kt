package com.intellij.persistence.database

import com.intellij.openapi.module.Module
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

/**
 * Reads the data sources of one kind of config file [F], whose keys are elements [P].
 */
abstract class ConfigFileProcessor<T : DataSourceConfigType, I : ConfigDataSourcePropertyInfo, F : PsiFile, P : PsiElement> :
  ConfigDataSourceProcessor<T, I> {

  /** Every data source the file declares. */
  abstract fun processInFile(module: Module, file: F): List<ConfigDataSource>

  /** The gutter markers for the given (visible) keys of the file. */
  abstract fun processVisible(processingProperties: List<P>, module: Module, file: F): List<ConfigDataSourceLineMarkerInfo>

  /**
   * Null means the service made no marker for these data sources.
   */
  protected fun convertToInfo(dataSources: List<ConfigDataSource>, element: PsiElement): ConfigDataSourceLineMarkerInfo? =
    ConfigDataSourceService.getInstance().dataSourcesToLineMarkerInfo(dataSources, element)
}
