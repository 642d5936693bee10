package com.intellij.spring.boot.application.metadata

/**
 * A group of configuration keys: their common prefix and the type that declares them.
 */
interface SpringBootConfigKeyGroup {
  /**
   * type is null when the metadata gives neither type nor sourceType.
   */
  val name: String?
  val type: String?
}
