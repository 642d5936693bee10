package com.intellij.jpa.jpb.model.dbdrivers

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.openapi.project.Project

/** The JDBC drivers at hand: a database type has one when one of its driver classes can be loaded. */
class DbDriversManager(private val project: Project) {

    fun hasDriver(dbType: DbType): Boolean =
        (listOfNotNull(dbType.driverClass) + dbType.driverClasses).any { driverClass ->
            try {
                // Passing false leaves the class uninitialised, so the check does not run a
                // driver's static code. A LinkageError counts as a missing driver.
                Class.forName(driverClass, false, DbDriversManager::class.java.classLoader)
                true
            } catch (e: ClassNotFoundException) {
                false
            } catch (e: LinkageError) {
                false
            }
        }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): DbDriversManager = project.getService(DbDriversManager::class.java)
    }
}
