/*
 * Rebuilds an in-memory URL as jdbc:prefix: plus the database name and the raw parameters. The
 * item name falls back to defaultDbName when the name is null or empty.
 */
package com.intellij.persistence.database.config.impl.urlParser

internal open class InMemoryDatabaseUrl(
  private val databaseName: String?,
  private val parameters: String?,
  private val prefix: String,
  private val defaultDbName: String
) : DatabaseUrl() {

  override fun toDbDialogUrl(): String =
    urlWithoutParameters() + (parameters ?: "")

  override fun urlWithoutParameters(): String {
    var jdbcUrl = "jdbc:$prefix:"
    // Only null is skipped, and an empty name appends nothing.
    if (databaseName != null) {
      jdbcUrl += databaseName
    }
    return jdbcUrl
  }

  override fun dataSourceItemName(): String {
    return if (databaseName.isNullOrEmpty()) defaultDbName else databaseName
  }
}
