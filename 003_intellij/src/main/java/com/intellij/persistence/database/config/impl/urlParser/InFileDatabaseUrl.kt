/*
 * Rebuilds a file-based URL as jdbc:prefix: plus the path and then the database name, each skipped
 * when null or empty. The item name falls back to defaultDbName.
 */
package com.intellij.persistence.database.config.impl.urlParser

internal open class InFileDatabaseUrl(
  private val prefix: String,
  private val pathToDb: String?,
  private val databaseName: String?,
  private val parameters: String?,
  private val defaultDbName: String
) : DatabaseUrl() {

  override fun toDbDialogUrl(): String =
    urlWithoutParameters() + (parameters ?: "")

  override fun urlWithoutParameters(): String {
    var jdbcUrl = "jdbc:$prefix:"
    if (!pathToDb.isNullOrEmpty()) {
      // Drops one leading colon so the path does not repeat the separator that follows the prefix.
      jdbcUrl += pathToDb.removePrefix(":")
    }
    if (!databaseName.isNullOrEmpty()) {
      jdbcUrl += databaseName
    }
    return jdbcUrl
  }

  override fun dataSourceItemName(): String {
    return if (databaseName.isNullOrEmpty()) defaultDbName else databaseName
  }
}
