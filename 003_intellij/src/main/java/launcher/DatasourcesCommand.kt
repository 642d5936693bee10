// Stand-in for the host platform: the datasources command: the data sources a config file declares, matched to the
// project's data sources (.idea/dataSources.xml), the gutter markers of its keys, and optionally the configs of one key.
package launcher

import com.intellij.database.dataSource.DataSourceFun
import com.intellij.lang.properties.psi.Property
import com.intellij.lang.properties.psi.impl.PropertiesFileImpl
import com.intellij.openapi.editor.impl.ImaginaryEditor
import com.intellij.openapi.project.Project
import com.intellij.persistence.database.ConfigDataSource
import com.intellij.persistence.database.ConfigDataSourceLineMarkerInfo
import com.intellij.persistence.database.ConfigExistingDataSource
import com.intellij.persistence.database.ConfigNewDataSource
import com.intellij.persistence.database.config.impl.ConfigExistingDatasourceLineMarkerInfo
import com.intellij.persistence.database.config.impl.ConfigNewDatasourceLineMarkerInfo
import com.intellij.psi.PsiDocumentManager
import org.jetbrains.yaml.psi.YAMLFile
import org.jetbrains.yaml.psi.YAMLMapping
import java.io.PrintStream

/**
 * Prints the data sources first, then the markers, then the optional key's configs. Tests match
 * this output verbatim, so the order and wording matter.
 */
class DatasourcesCommand : Command {
  override fun run(project: Project, args: List<String>, out: PrintStream) {
    val file = CommandFiles.psiFile(project, args.firstOrNull() ?: throw IllegalArgumentException("usage: datasources FILE [KEY]"))
    val module = CommandFiles.module(project, file)
    // One processor instance serves both calls for each file type. The pair holds the declared
    // data sources and the gutter markers.
    val (sources, markers) = when (file) {
      is PropertiesFileImpl -> SpringPropertiesProcessor().let { it.processInFile(module, file) to it.processVisible(file.properties.filterIsInstance<Property>(), module, file) }
      is YAMLFile -> SpringYamlProcessor().let { processor ->
        val roots = file.documents.flatMap { d -> d.yamlElements.filterIsInstance<YAMLMapping>().flatMap { it.keyValues } }
        processor.processInFile(module, file) to processor.processVisible(roots, module, file)
      }
      else -> throw IllegalArgumentException("not a .properties or YAML file: ${file.name}")
    }
    out.println("${file.name}: ${sources.size} data source(s)")
    sources.forEach { out.println("  " + describe(it)) }
    // Only new data sources have their URL broken down. Existing ones were fully described above.
    for (source in sources.filterIsInstance<ConfigNewDataSource>()) {
      out.println("  ${source.config.url}:")
      // No database name is passed, so the item name can come only from the URL.
      SpringDataSourceConfigProvider().describe(source.config.url, null).forEach { out.println("    $it") }
    }
    out.println("markers: ${markers.size}")
    markers.forEach { out.println("  " + describe(it)) }
    // Without a KEY argument, the command ends after the markers.
    val key = args.getOrNull(1) ?: return
    // KEY is looked up only in a .properties file. With a YAML file this line always throws,
    // whatever the key.
    val property = (file as? PropertiesFileImpl)?.properties?.filterIsInstance<Property>()?.firstOrNull { it.key == key } ?: throw IllegalArgumentException("no property $key")
    val editor = ImaginaryEditor(project, PsiDocumentManager.getInstance(project).getDocument(file))
    val processor = SpringSinglePropertyProcessor()
    // The property's last child is passed as the element; the same element is used for both the
    // candidate lookup and the configs below.
    out.println("at $key: candidate ${if (processor.getCandidate(editor, property.lastChild) != null) "found" else "none"}")
    processor.provideRecognizedConfigsToExistingDatasource(editor, property.lastChild).forEach { (config, dataSource) ->
      out.println("  ${config.url} -> ${dataSource?.name ?: "no data source"}")
    }
  }

  /**
   * There is no else branch, so this compiles only while these two are the only subtypes. A new
   * kind of data source breaks the build here, not the output.
   */
  private fun describe(source: ConfigDataSource): String = when (source) {
    is ConfigNewDataSource -> "new: ${source.config.url} (from ${source.fileInfo.file.name})"
    is ConfigExistingDataSource -> "existing: ${source.dataSource.name} (${DataSourceFun.getLocalDataSource(source.dataSource.delegateDataSource)?.url})"
  }

  /**
   * Markers of any other class print only their line and text.
   */
  private fun describe(marker: ConfigDataSourceLineMarkerInfo): String = CommandFiles.describe(marker.element) + when (marker) {
    is ConfigNewDatasourceLineMarkerInfo -> ": create ${marker.dataSources.map { it.config.url }}"
    is ConfigExistingDatasourceLineMarkerInfo -> ": go to ${marker.dataSource.dataSource.name}"
    else -> ""
  }
}
