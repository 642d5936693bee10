/*
 * Subclasses must build the dialog URL and item name; the URL without parameters defaults to the
 * full dialog URL, and the other getters default to null.
 */
package com.intellij.persistence.database.config.impl.urlParser

abstract class DatabaseUrl {
  abstract fun toDbDialogUrl(): String          // jdbc:postgresql://host:port/db?params
  open fun urlWithoutParameters(): String {     // jdbc:postgresql://host:port/db
    return toDbDialogUrl()
  }
  abstract fun dataSourceItemName(): String?    // dbName@host
  open fun host(): String? = null
  open fun username(): String? = null
  open fun password(): String? = null
  open fun driverClass(): String? = null
}
