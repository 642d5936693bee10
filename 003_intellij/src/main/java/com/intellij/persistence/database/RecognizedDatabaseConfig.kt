package com.intellij.persistence.database

/**
 * A database connection recognised in a config file.
 */
data class RecognizedDatabaseConfig(val url: String)
