package com.intellij.persistence.database

import com.intellij.database.psi.DbDataSource

/**
 * What a recognised config turns into: a data source the project already has, or one it could create.
 */
sealed class ConfigDataSource

/** A config that matches no data source of the project yet. */
data class ConfigNewDataSource(val fileInfo: ConfigurationFileInfo, val config: RecognizedDatabaseConfig) : ConfigDataSource()

/** A config that matches a data source of the project. */
data class ConfigExistingDataSource(val dataSource: DbDataSource) : ConfigDataSource()
