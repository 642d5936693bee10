package com.intellij.persistence.database

/**
 * A kind of config that declares a data source (one framework's set of keys, for example).
 */
interface DataSourceConfigType
