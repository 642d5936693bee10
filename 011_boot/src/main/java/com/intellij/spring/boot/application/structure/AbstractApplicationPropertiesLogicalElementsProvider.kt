package com.intellij.spring.boot.application.structure

import com.intellij.openapi.module.Module

/**
 * Builds the logical structure of an application configuration file: the application classes, the configured
 * configuration-properties classes, then the file's own entries.
 */
abstract class AbstractApplicationPropertiesLogicalElementsProvider<T> {
  abstract fun getElements(parent: T): List<Any>

  /**
   * The two Spring Boot nodes (each only when it has something to show) followed by the properties.
   */
  protected fun groupProperties(module: Module, properties: List<Property>): List<Any> {
    val result = mutableListOf<Any>()
    val applications = SpringBootApplicationConfigurationsProvider(module)
    // A node goes in only when it has something to show.
    if (applications.getApplications().isNotEmpty()) result.add(applications)
    val configured = SpringBootConfiguredPropertiesProvider(module)
    if (!configured.getConfiguredProperties().isEmpty) result.add(configured)
    // Properties keep their incoming order after the Spring Boot nodes.
    result.addAll(properties)
    return result
  }
}
