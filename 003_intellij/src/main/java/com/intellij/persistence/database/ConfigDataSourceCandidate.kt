package com.intellij.persistence.database

/**
 * A place in a config file that may declare data sources of one config type.
 */
data class ConfigDataSourceCandidate<T : DataSourceConfigType, I : ConfigDataSourcePropertyInfo>(val configType: T, val info: I)
