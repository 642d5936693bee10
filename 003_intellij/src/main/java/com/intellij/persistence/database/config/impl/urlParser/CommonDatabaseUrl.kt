package com.intellij.persistence.database.config.impl.urlParser

internal data class CommonDatabaseUrl(
  val password: String? = null,
  val username: String? = null,
  val databaseName: String? = null,
  val host: String,
  val port: Int?,
  val prefix: String,
  val parameters: String? = null,
  val databaseDriverClass: String? = null
) : DatabaseUrl() {
  override fun toDbDialogUrl(): String {
    // Parameters are appended verbatim, so they must carry their own leading separator such as
    // "?".
    return urlWithoutParameters() + (parameters ?: "")
  }

  override fun urlWithoutParameters(): String {
    var jdbcUrl = "$prefix://$host"
    if (port != null) jdbcUrl += ":$port"
    if (databaseName != null) jdbcUrl += "/$databaseName"
    return jdbcUrl
  }

  override fun dataSourceItemName(): String? {
    // Without a database name there is no item name, even though a host is always present.
    if (databaseName == null) return null
    return "${databaseName}@${host}"
  }

  override fun username(): String? = username

  override fun password(): String? = password

  override fun host(): String = host

  override fun driverClass(): String? = databaseDriverClass
}
