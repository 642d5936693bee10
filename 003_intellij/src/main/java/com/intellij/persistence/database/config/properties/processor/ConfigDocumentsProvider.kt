package com.intellij.persistence.database.config.properties.processor

import com.intellij.lang.properties.psi.impl.PropertiesFileImpl
import com.intellij.microservices.jvm.config.properties.MicroservicePropertiesDocument
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module

/**
 * One logger shared by the whole processor package, named after the package rather than after a
 * class.
 */
internal val LOG: Logger = Logger.getInstance("#com.intellij.persistence.database.config.properties.processor")

/**
 * Splits a properties file into its documents (a file may hold several, one per profile).
 */
interface ConfigDocumentsProvider {
  fun getDocuments(module: Module, file: PropertiesFileImpl): List<MicroservicePropertiesDocument>
}
