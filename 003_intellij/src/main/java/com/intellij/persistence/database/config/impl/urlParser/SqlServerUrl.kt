/*
 * Rebuilds a SQL Server URL with the database as a ;databaseName= property rather than a path
 * segment, appends the raw parameters, and always reports the same driver class.
 */
package com.intellij.persistence.database.config.impl.urlParser

internal data class SqlServerUrl(
  val host: String,
  val port: Int?,
  val databaseName: String?,
  val parameters: String?,
  val username: String? = null,
  val password: String? = null
) : DatabaseUrl() {
  override fun toDbDialogUrl(): String =
    urlWithoutParameters() + (parameters ?: "")

  override fun urlWithoutParameters(): String {
    var jdbcUrl = "jdbc:sqlserver://$host"
    if (port != null) {
      jdbcUrl += ":$port"
    }
    if (databaseName != null) {
      jdbcUrl += ";databaseName=$databaseName"
    }
    return jdbcUrl
  }

  override fun dataSourceItemName(): String {
    // With a null database on host h, the item name is sqlserver@h.
    val dbName = databaseName ?: "sqlserver"
    return "$dbName@$host"
  }

  override fun username(): String? = username

  override fun password(): String? = password

  override fun driverClass(): String = "com.microsoft.sqlserver.jdbc.SQLServerDriver"
}
