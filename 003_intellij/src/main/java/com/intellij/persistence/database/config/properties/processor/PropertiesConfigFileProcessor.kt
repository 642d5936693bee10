/*
 * Turns the properties of a properties file into data sources. processInFile covers the whole
 * file, while processVisible covers only the given properties and returns them as line-marker
 * infos. Both paths split the file into documents with getDocuments and pair each document with
 * its properties. They pass that map to the subclass's collectDatasourceCandidatesInfo and give
 * each resulting candidate, together with a ConfigurationFileInfo, to dataSourceProvider. For
 * markers, a candidate is kept only if its own property is the first property in its document that
 * belongsToConfig assigns to it, so each configuration gets a single marker.
 */
package com.intellij.persistence.database.config.properties.processor

import com.intellij.lang.properties.psi.Property
import com.intellij.lang.properties.psi.impl.PropertiesFileImpl
import com.intellij.lang.properties.psi.impl.PropertyImpl
import com.intellij.microservices.jvm.config.properties.MicroservicePropertiesDocument
import com.intellij.openapi.module.Module
import com.intellij.openapi.progress.ProgressManager
import com.intellij.persistence.database.ConfigDataSource
import com.intellij.persistence.database.ConfigDataSourceCandidate
import com.intellij.persistence.database.ConfigDataSourceLineMarkerInfo
import com.intellij.persistence.database.ConfigDataSourcePropertyInfo
import com.intellij.persistence.database.ConfigFileProcessor
import com.intellij.persistence.database.ConfigurationFileInfo
import com.intellij.persistence.database.DataSourceConfigType

/**
 * Base class for properties config file processors
 */
abstract class PropertiesConfigFileProcessor<T : DataSourceConfigType, I : ConfigDataSourcePropertyInfo> :
  ConfigFileProcessor<T, I, PropertiesFileImpl, Property>(), ConfigDocumentsProvider {

  override fun processInFile(module: Module, file: PropertiesFileImpl): List<ConfigDataSource> {
    val documents = getDocuments(module, file)

    // Only PropertyImpl instances are kept, so other property kinds never reach candidate
    // collection.
    val propertiesByDocuments =
      documents.associateWith { it.properties.filterIsInstance<PropertyImpl>() }

    val candidates = collectDatasourceCandidatesInfo(propertiesByDocuments, module)

    // Candidates from every document are merged into one flat list, so the grouping by document
    // plays no part in the result here.
    return candidates.values.flatten().flatMap { candidate ->
      val fileInfo =
        ConfigurationFileInfo(
          configurationFile = file,
          module = module
        )
      dataSourceProvider.provideDataSources(fileInfo, candidate)
    }
  }

  override fun processVisible(
    processingProperties: List<Property>,
    module: Module,
    file: PropertiesFileImpl
  ): List<ConfigDataSourceLineMarkerInfo> {
    // checkCanceled throws when the running progress has been cancelled, which ends the pass
    // before any work is done.
    ProgressManager.checkCanceled()

    LOG.debug("Processing visible")
    val documents = getDocuments(module, file)
    LOG.debug("Found documents: ${documents.joinToString("\n---") { d -> d.properties.joinToString("\n") { "${it.key}: ${it.value}" } }}")

    // Only the given properties are grouped, so a document that holds none of them is absent from
    // the map and yields no candidates.
    val processingPropertiesByDocuments =
      associateProcessingPropertiesWithDocument(processingProperties, documents)

    LOG.debug("Mapped properties with documents:")
    processingPropertiesByDocuments.forEach { (doc, props) ->
      LOG.debug("Doc: ${doc.documentId}")
      LOG.debug("Properties:")
      props.joinToString("\n") { "${it.key}: ${it.value}" }
    }

    ProgressManager.checkCanceled()
    val candidates = collectDatasourceCandidatesInfo(processingPropertiesByDocuments, module)

    LOG.debug("Mapped candidates: ${candidates.size}")

    val visible = getVisible(candidates)
    LOG.debug("Visible candidates: ${visible.size}")
    // A candidate whose property is not a PropertyImpl yields null here and is dropped, so it gets
    // no marker.
    return visible.mapNotNull { candidate ->
      val fileInfo =
        ConfigurationFileInfo(
          configurationFile = file,
          module = module
        )

      val property = candidate.info.property
      LOG.debug("Marker for element: ${property.text}")

      // should be property. We create this list from PropertiesFileImpl that returns PropertyImpl
      val dataSources = (property as? PropertyImpl)?.let {
        dataSourceProvider.provideDataSources(fileInfo, candidate).also {
          LOG.debug("Found data sources: ${it.size}")
        }
      } ?: return@mapNotNull null

      // The marker info is anchored to the property's last child element rather than to the
      // property itself.
      convertToInfo(dataSources, property.lastChild)
    }
  }

  private fun getVisible(
    candidates: Map<MicroservicePropertiesDocument, List<ConfigDataSourceCandidate<T, I>>>
  ): List<ConfigDataSourceCandidate<T, I>> {
    // The check looks at all properties of the document, not only the processed ones. For example,
    // a document holds url then username, and both belong to one candidate. If only username is
    // being processed, the candidate built from it is dropped, because url comes first.
    return candidates.flatMap { (document, candidates) ->
      val allDocumentProperties = document.properties.filterIsInstance<PropertyImpl>()
      candidates.filter { candidate ->
        val documentConfigProperties =
          allDocumentProperties.filter { belongsToConfig(it, candidate) }

        // if first property - mark it
        documentConfigProperties.firstOrNull() == candidate.info.property
      }
    }
  }

  /**
   * Verify, whether property belongs to a provided candidate
   */
  abstract fun belongsToConfig(
    property: Property,
    candidate: ConfigDataSourceCandidate<T, I>
  ): Boolean

  /**
   * Collects configurations with properties
   */
  abstract fun collectDatasourceCandidatesInfo(
    propertiesByDocument: Map<MicroservicePropertiesDocument, List<Property>>,
    module: Module
  ): Map<MicroservicePropertiesDocument, List<ConfigDataSourceCandidate<T, I>>>

  /**
   * A property that no document contains is skipped. If several documents contain it, the first
   * one in the list wins. groupBy keeps the properties in their original order within each
   * document.
   */
  private fun associateProcessingPropertiesWithDocument(
    processingProperties: List<Property>,
    documents: List<MicroservicePropertiesDocument>
  ): Map<MicroservicePropertiesDocument, List<Property>> {
    return processingProperties.mapNotNull { elem ->
      ProgressManager.checkCanceled()
      val doc =
        documents.firstOrNull { it.properties.contains(elem) } ?: return@mapNotNull null
      doc to elem
    }.groupBy({ it.first }, { it.second })
  }
}
