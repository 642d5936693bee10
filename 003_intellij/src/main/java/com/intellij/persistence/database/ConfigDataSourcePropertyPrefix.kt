package com.intellij.persistence.database

/**
 * A dotted key prefix under which a config keeps its data source keys, such as `spring.datasource`.
 */
interface ConfigDataSourcePropertyPrefix {
  /**
   * For example, the key spring.datasource.url has the prefix spring.datasource.
   */
  val prefixString: String
}
