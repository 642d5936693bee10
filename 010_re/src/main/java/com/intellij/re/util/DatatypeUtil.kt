/*
 * Decides whether a model datatype can map to a given SQL column type, using the project's mapping
 * settings for the database type and the groups of convertible basic datatypes.
 */
package com.intellij.re.util

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.liquibase.orm.mapping.ReMappingSettings
import com.intellij.openapi.project.Project
import com.intellij.re.ui.DbColumnsTable

fun Datatype.isCompatibleToType(
    sqlType: String?,
    dbType: DbType?,
    project: Project
): Boolean {

    // A null SQL type is never compatible.
    sqlType ?: return false

    if (this is Datatypes.BasicDatatype && dbType != null) {
        // Keys are uppercased so the lookup ignores case, e.g. sqlType "varchar" matches a key
        // list holding "VARCHAR"; toMap keeps the last value when two uppercased key lists are
        // equal, and the first matching entry wins.
        val entry = ReMappingSettings
            .getInstance(project, dbType)
            .allCompatibleMappingTypes
            .map { it.key.map { s -> s.uppercase() } to it.value }
            .toMap().entries
            .firstOrNull { it.key.contains(sqlType.uppercase()) }
        val datatypes = entry?.value ?: return false
        datatypes.forEach { datatype ->
            DbColumnsTable.convertibleBasicDatatype.forEach { list ->
                ReMappingSettings.getInstance(project, dbType).allCompatibleMappingTypes
                // Compatible when a single convertible group holds both this datatype and one
                // mapped to the SQL type.
                if (list.contains(this) && list.contains(datatype)) return true
            }
        }
        return false
    } else {
        return false
    }
}
