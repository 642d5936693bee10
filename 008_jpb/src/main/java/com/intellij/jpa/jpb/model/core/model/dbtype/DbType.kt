/*
 * Describes a supported database kind by its id, JDBC URL prefix, driver classes, separators and
 * Liquibase name, and keeps one shared instance per kind in the companion. The companion groups
 * these instances into relational, non-relational and default collections. It resolves an instance
 * from a URL prefix, or from an id plus dbms version. Variants of one product, such as the HSQL
 * in-memory and file modes, fold into one main type, which getLanguageId and getLiquibaseDbmsId
 * then map to names.
 */
package com.intellij.jpa.jpb.model.core.model.dbtype

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.openapi.util.NlsSafe
import one.util.streamex.StreamEx

interface DbType {
    val caption: String

    val id: String

    val urlPrefix: @NlsSafe String?

    val dbmsVersion: String?

    val startSeparator: String?

    val paramSeparator: String

    val driverClass: @NlsSafe String?

    val driverClasses: List<String>

    val driverDependencyCoordinates: String?

    val isMssql: Boolean get() = false

    val loginTimeout: Int
        get() = -1

    fun createDbProperties(): DbProperties


    @NlsSafe
    fun getLiquibaseDbms(): String


    fun getMasterUrl(dbProperties: DbProperties): String {
        return "jdbc:$id://${dbProperties.host}${dbProperties.connectionParams}"
    }

    fun getDefaultSchema(): String? {
        return null
    }

    fun hasNativeTimeZoneSupport(): Boolean {
        return false
    }

    fun getLanguageId(): @NlsSafe String? {
        // Variants go through getMainType first, so ORACLE_SID yields "Oracle" and MYSQL_51 yields
        // "MySQL"; MONGO, COMMON_RELATIONAL and UNKNOWN fall through to null.
        return when (getMainType(this)) {
            POSTGRES -> "PostgreSQL"
            MSSQL -> "TSQL"
            ORACLE -> "Oracle"
            HSQL -> "HSQLDB"
            MYSQL -> "MySQL"
            MARIA -> "MariaDB"
            H2 -> "H2"
            DB2 -> "DB2"
            else -> null
        }
    }

    companion object {
        @JvmField val UNKNOWN: DbType = UnknownType()
        @JvmField val COMMON_RELATIONAL: DbType = CommonRelationalType()
        @JvmField val POSTGRES: DbType = PostgresType()
        @JvmField val MSSQL: DbType = MssqlType()
        @JvmField val MSSQL_JTDS: DbType = MssqlJtdsType()
        @JvmField val ORACLE: DbType = OracleType()
        @JvmField val ORACLE_SID: DbType = OracleSidType()
        @JvmField val HSQL: DbType = HsqlType()
        @JvmField val HSQL_INMEMORY: DbType = HsqlInMemoryType()
        @JvmField val HSQL_FILE: DbType = HsqlFileType()
        @JvmField val MYSQL: DbType = MysqlType()
        @JvmField val MYSQL_51: DbType = MysqlType51()
        @JvmField val MARIA: DbType = MariaType()
        @JvmField val H2: DbType = H2Type()
        @JvmField val DB2: DbType = Db2Type()
        @JvmField val MONGO: DbType = MongoDbType()
        @JvmField val MONGO_SRV: DbType = MongoSrvDbType()

        private fun beginRelationalDbTypes(): Set<DbType> {
            return setOf(MYSQL, MYSQL_51, MARIA, POSTGRES, MSSQL_JTDS, MSSQL, ORACLE, ORACLE_SID, H2, DB2, HSQL, HSQL_INMEMORY, HSQL_FILE)
        }
        @JvmField
        val RELATIONAL_DB_TYPES: Set<DbType> = beginRelationalDbTypes()
        @JvmField
        val RELATIONAL_DB_TYPES_PLUS_COMMON: Set<DbType> = RELATIONAL_DB_TYPES + COMMON_RELATIONAL

        private fun beginNonRelationalDbTypes(): Set<DbType> {
            return setOf(MONGO, MONGO_SRV)
        }
        @JvmField
        val NON_RELATIONAL_DB_TYPES: Set<DbType> = beginNonRelationalDbTypes()
        @JvmField
        val DEFAULT_DB_TYPES: List<DbType> = (RELATIONAL_DB_TYPES + NON_RELATIONAL_DB_TYPES).toList()

        fun fromUrl(url: String): DbType? {
            // Returns the first type in DEFAULT_DB_TYPES order whose urlPrefix starts the URL,
            // skipping types with a null prefix, so when prefixes overlap the earlier type wins.
            return allTypes(true).find { it.urlPrefix?.let(url::startsWith) == true }
        }

        @JvmStatic
        fun parse(id: String, dbmsVersion: String?): DbType? {
            val foundDbType = DEFAULT_DB_TYPES.find { it.id == id && it.dbmsVersion == dbmsVersion }
            if (foundDbType != null) return foundDbType

            // Fallback for an "mssql" id stored without a version when no type matched that id and
            // version pair exactly.
            if ("mssql" == id && dbmsVersion == null) return MSSQL

            return null
        }

        @JvmStatic
        fun allTypes(includeMssql2005: Boolean): List<DbType> {
            // When includeMssql2005 is false only MSSQL_JTDS is dropped; the result is an
            // immutable list either way.
            return StreamEx.of(DEFAULT_DB_TYPES).remove { !includeMssql2005 && it == MSSQL_JTDS }.toImmutableList()
        }

        @JvmStatic
        fun getUniqueMainTypes(): List<DbType> {
            return listOf(MYSQL, MARIA, POSTGRES, MSSQL, ORACLE, H2, DB2, HSQL)
        }

        /**
         * Folds connection-mode variants onto one representative, e.g. HSQL_FILE to HSQL; types
         * not listed, such as MARIA or POSTGRES, map to themselves.
         */
        fun getMainType(dbType: DbType): DbType {
            return when (dbType) {
                HSQL_INMEMORY, HSQL, HSQL_FILE -> HSQL
                MSSQL, MSSQL_JTDS -> MSSQL
                MYSQL, MYSQL_51 -> MYSQL
                MONGO, MONGO_SRV -> MONGO
                ORACLE_SID, ORACLE -> ORACLE
                else -> dbType
            }
        }

        fun getLiquibaseDbmsId(dbType: DbType): String {
            return when (getMainType(dbType)) {
                HSQL -> "hsqldb"
                MSSQL -> "mssql"
                POSTGRES -> "postgresql"
                MARIA -> "mariadb"
                H2 -> "h2"
                DB2 -> "db2"
                else -> getMainType(dbType).id
            }
        }
    }

}
