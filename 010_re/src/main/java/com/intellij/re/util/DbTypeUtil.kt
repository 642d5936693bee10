/*
 * Translates IDE Dbms values into model DbType values and checks whether an ORM framework lists a
 * database type as supported.
 */
package com.intellij.re.util

import com.intellij.database.Dbms
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.orm.model.OrmFramework

/**
 * Only the eight listed Dbms values map to a DbType; any other yields DbType.UNKNOWN.
 */
fun dbmsToDbType(dbms: Dbms): DbType {
    return when {
        dbms == Dbms.H2 -> DbType.H2
        dbms == Dbms.HSQL -> DbType.HSQL
        dbms == Dbms.POSTGRES -> DbType.POSTGRES
        dbms == Dbms.MYSQL -> DbType.MYSQL
        dbms == Dbms.MSSQL -> DbType.MSSQL
        dbms == Dbms.MARIA -> DbType.MARIA
        dbms == Dbms.DB2 -> DbType.DB2
        dbms == Dbms.ORACLE -> DbType.ORACLE
        else -> DbType.UNKNOWN
    }
}

/**
 * COMMON_RELATIONAL is rejected even when the framework lists it as supported.
 */
fun isReSupported(ormFramework: OrmFramework, dbType: DbType): Boolean =
    dbType != DbType.COMMON_RELATIONAL && dbType in ormFramework.supportedDbTypes
