/*
 * Shared helpers for config providers. They guess a database type, sample URL, default name and
 * driver class from text, and they parse JDBC URLs into DatabaseUrl. The type guess is a
 * case-insensitive search of DatabaseType names, with MYSQL as the fallback. tryToParse picks a
 * dialect parser from the URL's content and falls back to the common parser;
 * getUrlWithoutParameters builds on it.
 */
package com.intellij.persistence.database.config.impl

import com.intellij.persistence.database.ConfigDataSourcePropertyInfo
import com.intellij.persistence.database.RecognizedDataSourceConfigProvider
import com.intellij.persistence.database.config.impl.urlParser.DatabaseType
import com.intellij.persistence.database.config.impl.urlParser.DatabaseUrl
import com.intellij.persistence.database.config.impl.urlParser.findDatabaseDriver
import com.intellij.persistence.database.config.impl.urlParser.parseDerbyUrl
import com.intellij.persistence.database.config.impl.urlParser.parseH2Url
import com.intellij.persistence.database.config.impl.urlParser.parseHsqldbUrl
import com.intellij.persistence.database.config.impl.urlParser.parseOracleUrl
import com.intellij.persistence.database.config.impl.urlParser.parseSqlServerUrl
import com.intellij.persistence.database.config.impl.urlParser.parseSqliteUrl
import com.intellij.persistence.database.config.impl.urlParser.parseSybaseUrl
import com.intellij.persistence.database.config.impl.urlParser.parseToCommonDatabaseUrl

internal abstract class RecognizedDataSourceConfigProviderImpl<I : ConfigDataSourcePropertyInfo> : RecognizedDataSourceConfigProvider<I> {
  /**
   * Returns the first DatabaseType, in declaration order, whose name occurs in value ignoring
   * case, else MYSQL. When several names occur, the earlier entry wins.
   */
  protected fun findFirstApplicableDbTypeOrDefault(value: String): DatabaseType =
    DatabaseType.entries.find { value.contains(it.name, true) } ?: DatabaseType.MYSQL

  protected fun guessSampleUrl(vararg values: String): String? {
    // Because the guess never returns null, only the first value is inspected. The elvis yields
    // null only when no values are given.
    val dbType = values.toList().firstNotNullOfOrNull { findFirstApplicableDbTypeOrDefault(it) } ?: return null

    // Null when findDatabaseDriver returns no driver for the type.
    return findDatabaseDriver(dbType)?.sampleUrl
  }

  protected fun guessDefaultDatasourceName(url: String, host: String? = null): String {
    val dbType = findFirstApplicableDbTypeOrDefault(url).name.lowercase()

    // Example: a URL matching no type name with host db1 gives mysql@db1; without a host it gives
    // just mysql.
    return if (host != null) "${dbType}@${host}" else dbType
  }

  protected fun guessDriverClass(url: String): String? {
    val dbType = findFirstApplicableDbTypeOrDefault(url)

    return findDatabaseDriver(dbType)?.driverClass
  }

  /**
   * Removes the parameters from the JDBC URL, or returns the URL unchanged if it can't be parsed.
   */
  override fun getUrlWithoutParameters(url: String): String = tryToParse(url, null)?.urlWithoutParameters() ?: url

    /**
     * host and port reach the parsers that accept them; the SQLite and HSQLDB parsers get only the
     * URL and the database name.
     */
    protected fun tryToParse(
        url: String,
        databaseNamePropValue: String?,
        host: String? = null,
        port: Int? = null
    ): DatabaseUrl? {
        // Order matters. The H2 and SQLite regexes are tested first, then the substrings in turn.
        // These substring checks are case-sensitive, so an uppercase ORACLE falls through to the
        // common parser.
        val urlCaching = when {
            h2PrefixRegex.containsMatchIn(url) -> parseH2Url(url, databaseNamePropValue, host, port)
            sqlitePrefixRegex.containsMatchIn(url) -> parseSqliteUrl(url, databaseNamePropValue)
            url.contains("sybase") -> parseSybaseUrl(url, databaseNamePropValue, host, port)
            url.contains("hsqldb") -> parseHsqldbUrl(url, databaseNamePropValue)
            url.contains("derby") -> parseDerbyUrl(url, databaseNamePropValue, host, port)
            url.contains("oracle") -> parseOracleUrl(url, databaseNamePropValue, host, port)
            url.contains("mssql") || url.contains("sqlserver") -> parseSqlServerUrl(url, databaseNamePropValue, host, port)
            else -> null
        }

        // A null from a dialect parser also falls through to the common parser.
        if (urlCaching != null) return urlCaching

        // The common parser takes the separately supplied database name where the URL has none.
        return parseToCommonDatabaseUrl(url, databaseNamePropValue, host, port)
    }
}
