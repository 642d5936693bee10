/*
 * Supplies recognized database configs for a property; URL matching compares
 * getUrlWithoutParameters results, which by default is the URL unchanged.
 */
package com.intellij.persistence.database

interface RecognizedDataSourceConfigProvider<I : ConfigDataSourcePropertyInfo> {
  fun getConfigs(fileInfo: ConfigurationFileInfo, propertyInfo: I): List<RecognizedDatabaseConfig>

  fun getUrlWithoutParameters(url: String): String = url
}
