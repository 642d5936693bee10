/*
 * Turns a configuration candidate into data sources: retrieveConfigs asks the provider chosen by
 * getProvider for the recognized configs, and provideDataSources wraps each one as an existing or
 * a new data source.
 */
package com.intellij.persistence.database

interface ConfigDataSourceProvider<T : DataSourceConfigType, I : ConfigDataSourcePropertyInfo> {
  fun provideDataSources(fileInfo: ConfigurationFileInfo, candidate: ConfigDataSourceCandidate<T, I>): List<ConfigDataSource> {
    val configs = retrieveConfigs(fileInfo, candidate)

    val project = fileInfo.file.project
    val dataSourceConfigProvider = getProvider(candidate.configType)
    val dataSources = configs.map {
      // A config whose URL matches a data source already in the project becomes
      // ConfigExistingDataSource; any other becomes ConfigNewDataSource holding the file info and
      // the config.
      val existingDatasource = ConfigDataSourceService.getInstance().findExistingDatasource(it.url, project, dataSourceConfigProvider)
      if (existingDatasource != null) ConfigExistingDataSource(existingDatasource)
      else ConfigNewDataSource(fileInfo, it)
    }

    return dataSources
  }

  fun retrieveConfigs(fileInfo: ConfigurationFileInfo, candidate: ConfigDataSourceCandidate<T, I>): List<RecognizedDatabaseConfig> {
    return getProvider(candidate.configType).getConfigs(fileInfo, candidate.info)
  }

  fun getProvider(configType: T): RecognizedDataSourceConfigProvider<I>
}
