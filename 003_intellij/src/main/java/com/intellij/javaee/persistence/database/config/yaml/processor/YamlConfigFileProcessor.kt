/*
 * Turns YAML files into data sources by grouping top-level key-values under the index of their
 * YAML document and passing that map to the subclass's collectDataSourceCandidates, then expanding
 * each candidate through dataSourceProvider. processInFile covers every document, while
 * processVisible uses only the given properties and returns line markers.
 */
package com.intellij.javaee.persistence.database.config.yaml.processor

import com.intellij.openapi.module.Module
import com.intellij.persistence.database.ConfigDataSource
import com.intellij.persistence.database.ConfigDataSourceCandidate
import com.intellij.persistence.database.ConfigDataSourceLineMarkerInfo
import com.intellij.persistence.database.ConfigDataSourcePropertyInfo
import com.intellij.persistence.database.ConfigFileProcessor
import com.intellij.persistence.database.ConfigurationFileInfo
import com.intellij.persistence.database.DataSourceConfigType
import com.intellij.psi.util.PsiTreeUtil
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping

abstract class YamlConfigFileProcessor<T : DataSourceConfigType, I: ConfigDataSourcePropertyInfo> : ConfigFileProcessor<T, I, YAMLFile, YAMLKeyValue>() {

  override fun processInFile(module: Module, file: YAMLFile): List<ConfigDataSource> {
    // The lambda never returns null, so every document gets an entry even with no mappings, keyed
    // by its position in file.documents.
    val properties = file.documents.mapIndexedNotNull { index, psiElement ->
      val rootKeyValues = psiElement.yamlElements.filterIsInstance<YAMLMapping>().flatMap { it.keyValues }
      index to rootKeyValues
    }.toMap()
    return collectDataSourceCandidates(properties, module)
      .flatMap { dataSourceProvider.provideDataSources(ConfigurationFileInfo(file, module), it) }
  }

  override fun processVisible(processingProperties: List<YAMLKeyValue>, module: Module, file: YAMLFile): List<ConfigDataSourceLineMarkerInfo> {
    val documents = file.documents
    // Only key-values sitting directly in a document's root mapping are kept, grouped by the same
    // document index that processInFile uses.
    return collectDataSourceCandidates(
      processingProperties
        .filter { it.parentMapping?.parent is YAMLDocument }
        .groupBy { documents.indexOf(PsiTreeUtil.getParentOfType(it, YAMLDocument::class.java)) },
      module)
      .mapNotNull { c ->
        val gutter = (c.info.property as? YAMLKeyValue)?.key ?: return@mapNotNull null
        // Candidates whose property is not a YAMLKeyValue were skipped above, and the marker is
        // placed on the key element.
        convertToInfo(
          dataSourceProvider.provideDataSources(ConfigurationFileInfo(file, module), c),
          gutter
        )
      }
  }

  abstract fun collectDataSourceCandidates(keyValuesByDocument: Map<Int, List<YAMLKeyValue>>, module: Module): List<ConfigDataSourceCandidate<T, I>>
}
