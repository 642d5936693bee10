package com.intellij.persistence.database.config.impl.urlParser

import com.intellij.persistence.database.config.impl.h2PrefixRegex
import com.intellij.persistence.database.config.impl.sqlitePrefixRegex

// The JDBC URL parsers. Each reads one family of URLs and answers null for a URL it can't read; the values given beside
// the URL (database name, host, port from other config keys) fill in what the URL leaves out. Parameters are kept as
// written, with their leading separator, so a parsed URL gives the same URL back.

/** `prefix://[user[:password]@]host[:port][/database][?params or ;params]` */
internal fun parseToCommonDatabaseUrl(url: String, databaseName: String?, host: String?, port: Int?): CommonDatabaseUrl? {
  // Without "://", or with nothing before it, the URL is not in this form.
  val schemeEnd = url.indexOf("://")
  if (schemeEnd <= 0) return null
  val prefix = url.substring(0, schemeEnd)
  // For example, "u:p@db:5432/app?ssl=true" splits into the address "u:p@db:5432/app" and the
  // parameters "?ssl=true".
  val (address, parameters) = splitParameters(url.substring(schemeEnd + 3), "?;")
  val authority = address.substringBefore('/')
  // The path is everything after the first '/', further slashes included.
  val path = address.substringAfter('/', "").ifEmpty { null }
  // Credentials end at the last '@', so an '@' inside the password stays in them.
  val credentials = authority.substringBeforeLast('@', "").ifEmpty { null }
  val (urlHost, urlPort) = splitHostPort(authority.substringAfterLast('@'))
  // With a host neither in the URL nor given, the whole parse fails.
  val resultHost = urlHost.ifEmpty { host } ?: return null
  // the database name comes from the URL, else from the name given beside it
  return CommonDatabaseUrl(
    password = credentials?.substringAfter(':', "")?.ifEmpty { null },
    username = credentials?.substringBefore(':'),
    databaseName = path ?: databaseName,
    host = resultHost,
    port = urlPort ?: port,
    prefix = prefix,
    parameters = parameters,
    databaseDriverClass = DatabaseType.entries.find { prefix.contains(it.name, true) }?.let { findDatabaseDriver(it)?.driverClass }
  )
}

/** `jdbc:h2:mem:name`, `jdbc:h2:[file:]path/name`, `jdbc:h2:tcp://host[:port]/path/name`, parameters after `;` */
internal fun parseH2Url(url: String, databaseName: String?, host: String?, port: Int?): DatabaseUrl? {
  val prefix = h2PrefixRegex.find(url) ?: return null
  val rest = url.substring(prefix.range.last + 1)
  if (rest.startsWith("tcp://", true) || rest.startsWith("ssl://", true)) return parseToCommonDatabaseUrl(url, databaseName, host, port)
  val (location, parameters) = splitParameters(rest, ";")
  val defaultName = databaseName ?: "h2"
  if (location.startsWith("mem:", true)) {
    // "mem:" with no name gives a null name.
    return InMemoryDatabaseUrl(location.substring("mem:".length).ifEmpty { null }, parameters, "h2:mem", defaultName)
  }
  // For example, "file:/data/app;MODE=MySQL" gives the path "file:/data/", the name "app" and the
  // parameters ";MODE=MySQL".
  return inFile("h2", location, parameters, defaultName)
}

/** `jdbc:sqlite:path/name.db`, `jdbc:sqlite::memory:` or `jdbc:sqlite:` (in memory), parameters after `?` */
internal fun parseSqliteUrl(url: String, databaseName: String?): DatabaseUrl? {
  val prefix = sqlitePrefixRegex.find(url) ?: return null
  val (location, parameters) = splitParameters(url.substring(prefix.range.last + 1), "?")
  val defaultName = databaseName ?: "sqlite"
  // The ":memory:" marker is matched anywhere in the location and is kept as the name.
  if (location.isEmpty() || location.contains(":memory:")) return InMemoryDatabaseUrl(location.ifEmpty { null }, parameters, "sqlite", defaultName)
  return inFile("sqlite", location, parameters, defaultName)
}

/** `jdbc:jtds:sybase://host[:port][/database][;params]` and `jdbc:sybase:Tds:host:port[/database][?params]` */
internal fun parseSybaseUrl(url: String, databaseName: String?, host: String?, port: Int?): DatabaseUrl? {
  if (url.contains("://")) return parseToCommonDatabaseUrl(url, databaseName, host, port)
  val marker = url.indexOf(":Tds:", ignoreCase = true)
  if (marker < 0) return null
  // For example, "jdbc:sybase:Tds:db:5000/app?x=1" gives the prefix "jdbc:sybase:Tds:", the host
  // db, the port 5000 and the database app.
  val (address, parameters) = splitParameters(url.substring(marker + ":Tds:".length), "?")
  val (urlHost, urlPort) = splitHostPort(address.substringBefore('/'))
  return HostPortUrl(url.substring(0, marker + ":Tds:".length), urlHost.ifEmpty { host } ?: return null, urlPort ?: port, '/',
                     address.substringAfter('/', "").ifEmpty { null }, parameters, null, null, findDatabaseDriver(DatabaseType.SYBASE)?.driverClass)
}

/** `jdbc:hsqldb:mem:name`, `jdbc:hsqldb:[file:|res:]path/name`, `jdbc:hsqldb:hsql://host[:port]/name`, parameters after `;` */
internal fun parseHsqldbUrl(url: String, databaseName: String?): DatabaseUrl? {
  // This search is case-sensitive and finds "hsqldb:" anywhere in the URL.
  val start = url.indexOf("hsqldb:")
  if (start < 0) return null
  val rest = url.substring(start + "hsqldb:".length)
  // The host and port given beside the URL are not passed on, so a server URL must name its own
  // host.
  if (rest.contains("://")) return parseToCommonDatabaseUrl(url, databaseName, null, null)
  val (location, parameters) = splitParameters(rest, ";")
  val defaultName = databaseName ?: "hsqldb"
  if (location.startsWith("mem:", true)) {
    return InMemoryDatabaseUrl(location.substring("mem:".length).ifEmpty { null }, parameters, "hsqldb:mem", defaultName)
  }
  return inFile("hsqldb", location, parameters, defaultName)
}

/** `jdbc:derby://host[:port]/name`, `jdbc:derby:memory:name`, `jdbc:derby:[directory:|classpath:]path/name`, parameters after `;` */
internal fun parseDerbyUrl(url: String, databaseName: String?, host: String?, port: Int?): DatabaseUrl? {
  val start = url.indexOf("derby:")
  if (start < 0) return null
  val rest = url.substring(start + "derby:".length)
  // Only the "//" network form goes to the common parser.
  if (rest.startsWith("//")) return parseToCommonDatabaseUrl(url, databaseName, host, port)
  val (location, parameters) = splitParameters(rest, ";")
  val defaultName = databaseName ?: "derby"
  if (location.startsWith("memory:", true)) {
    return InMemoryDatabaseUrl(location.substring("memory:".length).ifEmpty { null }, parameters, "derby:memory", defaultName)
  }
  return inFile("derby", location, parameters, defaultName)
}

/**
 * `jdbc:oracle:DRIVER:[user/password]@//host[:port]/service`, `...@host[:port]/service` and `...@host[:port]:SID`,
 * parameters after `?`. TNS descriptors and aliases are not read.
 */
internal fun parseOracleUrl(url: String, databaseName: String?, host: String?, port: Int?): DatabaseUrl? {
  val at = url.indexOf('@')
  if (at < 0) return null
  val head = url.substring(0, at)
  val driverStart = head.indexOf("oracle:")
  if (driverStart < 0) return null
  // For example, "jdbc:oracle:thin:scott/tiger@..." gives the prefix "jdbc:oracle:thin" and the
  // credentials "scott/tiger". "thin:@" gives no credentials.
  val driverEnd = head.indexOf(':', driverStart + "oracle:".length)
  val prefix = if (driverEnd < 0) head else head.substring(0, driverEnd)
  val credentials = if (driverEnd < 0) null else head.substring(driverEnd + 1).ifEmpty { null }
  val (target, parameters) = splitParameters(url.substring(at + 1), "?")
  // A descriptor starting with '(' is not read.
  if (target.startsWith("(")) return null
  val slashes = if (target.startsWith("//")) "//" else ""
  val address = target.removePrefix(slashes)
  // the service follows a '/', the SID a second ':'
  val separatorAt = address.indexOf('/').takeIf { it >= 0 } ?: address.indexOf(':', address.indexOf(':') + 1).takeIf { it > 0 }
  // "db:1521:XE" gives the SID XE after the second ':'. "db:1521/svc" gives the service svc.
  val hostPort = if (separatorAt == null) address else address.substring(0, separatorAt)
  // A bare name with no "//", port or separator is taken as an alias, so the parse fails.
  if (separatorAt == null && slashes.isEmpty() && !hostPort.contains(':')) return null
  val (urlHost, urlPort) = splitHostPort(hostPort)
  // "jdbc:oracle:thin:@//db:1521/svc" is rebuilt with the prefix "jdbc:oracle:thin:@//" and gives
  // the same URL back.
  return HostPortUrl("$prefix:@$slashes", urlHost.ifEmpty { host } ?: return null, urlPort ?: port,
                     separatorAt?.let { address[it] } ?: '/', separatorAt?.let { address.substring(it + 1) }?.ifEmpty { null } ?: databaseName,
                     parameters, credentials?.substringBefore('/'), credentials?.substringAfter('/', "")?.ifEmpty { null },
                     findDatabaseDriver(DatabaseType.ORACLE)?.driverClass)
}

/**
 * `jdbc:sqlserver://host[\instance][:port][;property=value...]`, also with `/database` after the address (jTDS, r2dbc).
 * The database, user and password properties are read out; the other properties stay the parameters.
 */
internal fun parseSqlServerUrl(url: String, databaseName: String?, host: String?, port: Int?): DatabaseUrl? {
  val schemeEnd = url.indexOf("://")
  if (schemeEnd < 0) return null
  val scheme = url.substring(0, schemeEnd)
  // The scheme match is case-sensitive.
  if (!scheme.contains("sqlserver") && !scheme.contains("mssql")) return null
  val rest = url.substring(schemeEnd + 3)
  // For example, "db\inst:1433;databaseName=app" gives the host "db\inst" and the port 1433.
  val addressEnd = rest.indexOfAny(charArrayOf(';', '/', '?')).takeIf { it >= 0 } ?: rest.length
  val authority = rest.substring(0, addressEnd)
  val credentials = authority.substringBeforeLast('@', "").ifEmpty { null }
  val (urlHost, urlPort) = splitHostPort(authority.substringAfterLast('@'))
  var tail = rest.substring(addressEnd)
  var database: String? = null
  if (tail.startsWith("/")) {
    val end = tail.indexOfAny(charArrayOf(';', '?')).takeIf { it >= 0 } ?: tail.length
    database = tail.substring(1, end).ifEmpty { null }
    tail = tail.substring(end)
  }
  var username = credentials?.substringBefore(':')
  var password = credentials?.substringAfter(':', "")?.ifEmpty { null }
  val kept = mutableListOf<String>()
  // Blank pieces are dropped. Properties override the credentials and path read from the address.
  for (property in tail.split(';', '?', '&').filter { it.isNotBlank() }) {
    // The value is what follows the first '=', so "password=a=b" gives "a=b".
    val value = property.substringAfter('=', "")
    when (property.substringBefore('=').trim().lowercase()) {
      "databasename", "database" -> database = value
      "user", "username" -> username = value
      "password" -> password = value
      else -> kept += property
    }
  }
  // Kept properties are joined again with ';', so "?a=1&b=2" becomes ";a=1;b=2".
  return SqlServerUrl(
    host = urlHost.ifEmpty { host } ?: return null,
    port = urlPort ?: port,
    databaseName = database ?: databaseName,
    parameters = if (kept.isEmpty()) null else kept.joinToString("") { ";$it" },
    username = username,
    password = password
  )
}

/** The part before the first of the separators, and the rest from that separator on (null when there is none). */
private fun splitParameters(text: String, separators: String): Pair<String, String?> {
  val at = text.indexOfAny(separators.toCharArray())
  // The separator stays at the start of the second part: ("db/app?x=1;y", "?;") gives "db/app" and
  // "?x=1;y".
  return if (at < 0) text to null else text.substring(0, at) to text.substring(at)
}

/** `host:port`, `[ipv6]:port` or `host`; a port that is not a number (a placeholder) stays part of the host. */
private fun splitHostPort(hostPort: String): Pair<String, Int?> {
  val colon = hostPort.lastIndexOf(':')
  // A ',' means several hosts, which are kept whole. A ']' after the last ':' means a bare IPv6
  // address such as "[::1]".
  if (hostPort.contains(',') || colon < 0 || colon < hostPort.lastIndexOf(']')) return hostPort to null
  // For example, "db:${PORT}" stays whole as the host, with a null port.
  val port = hostPort.substring(colon + 1).toIntOrNull() ?: return hostPort to null
  return hostPort.substring(0, colon) to port
}

/** A database in a file: the path up to the last separator, then the name. */
private fun inFile(prefix: String, location: String, parameters: String?, defaultName: String): InFileDatabaseUrl {
  // With no separator, nameStart is 0: "app" gives the path "" and the name "app". An empty
  // location gives a null name.
  val nameStart = maxOf(location.lastIndexOf('/'), location.lastIndexOf('\\'), location.lastIndexOf(':')) + 1
  return InFileDatabaseUrl(prefix, location.substring(0, nameStart), location.substring(nameStart).ifEmpty { null }, parameters, defaultName)
}

/** A URL whose host and database are not written in the `prefix://host` way (Oracle SID and service forms, Sybase Tds). */
private class HostPortUrl(
  private val prefix: String,
  private val host: String,
  private val port: Int?,
  private val separator: Char,
  private val databaseName: String?,
  private val parameters: String?,
  private val username: String?,
  private val password: String?,
  private val driverClass: String?
) : DatabaseUrl() {
  override fun toDbDialogUrl(): String = urlWithoutParameters() + (parameters ?: "")

  override fun urlWithoutParameters(): String {
    var jdbcUrl = prefix + host
    if (port != null) jdbcUrl += ":$port"
    // The separator is set by the parser: '/' before an Oracle service or a Sybase database, ':'
    // before an Oracle SID.
    if (databaseName != null) jdbcUrl += "$separator$databaseName"
    return jdbcUrl
  }

  /**
   * For example, "svc@db". It is null when there is no database name.
   */
  override fun dataSourceItemName(): String? = databaseName?.let { "$it@$host" }

  override fun host(): String = host

  override fun username(): String? = username

  override fun password(): String? = password

  override fun driverClass(): String? = driverClass
}
