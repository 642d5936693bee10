package com.intellij.persistence.database.config.impl.urlParser

/**
 * The databases whose names are looked for in URLs and driver class names. Short names that may turn up by chance
 * (inside a host or database name) come last, since the first name found wins.
 */
enum class DatabaseType {
  ORACLE,
  SQLSERVER,
  POSTGRES,
  MARIADB,
  MYSQL,
  DB2,
  SYBASE,
  HSQLDB,
  DERBY,
  SQLITE,
  H2
}

/** The JDBC driver of a database and a URL to start from. */
data class DatabaseDriver(val driverClass: String, val sampleUrl: String)

/**
 * Every DatabaseType has an entry. A new constant without one gets null from findDatabaseDriver.
 */
private val DRIVERS = mapOf(
  DatabaseType.ORACLE to DatabaseDriver("oracle.jdbc.OracleDriver", "jdbc:oracle:thin:@localhost:1521:XE"),
  DatabaseType.SQLSERVER to DatabaseDriver("com.microsoft.sqlserver.jdbc.SQLServerDriver", "jdbc:sqlserver://localhost:1433;databaseName=master"),
  DatabaseType.POSTGRES to DatabaseDriver("org.postgresql.Driver", "jdbc:postgresql://localhost:5432/postgres"),
  DatabaseType.MARIADB to DatabaseDriver("org.mariadb.jdbc.Driver", "jdbc:mariadb://localhost:3306/database"),
  DatabaseType.MYSQL to DatabaseDriver("com.mysql.cj.jdbc.Driver", "jdbc:mysql://localhost:3306/database"),
  DatabaseType.DB2 to DatabaseDriver("com.ibm.db2.jcc.DB2Driver", "jdbc:db2://localhost:50000/database"),
  DatabaseType.SYBASE to DatabaseDriver("net.sourceforge.jtds.jdbc.Driver", "jdbc:jtds:sybase://localhost:5000/database"),
  DatabaseType.HSQLDB to DatabaseDriver("org.hsqldb.jdbc.JDBCDriver", "jdbc:hsqldb:mem:testdb"),
  DatabaseType.DERBY to DatabaseDriver("org.apache.derby.jdbc.ClientDriver", "jdbc:derby://localhost:1527/database"),
  DatabaseType.SQLITE to DatabaseDriver("org.sqlite.JDBC", "jdbc:sqlite:database.db"),
  DatabaseType.H2 to DatabaseDriver("org.h2.Driver", "jdbc:h2:mem:testdb"),
)

fun findDatabaseDriver(type: DatabaseType): DatabaseDriver? = DRIVERS[type]
