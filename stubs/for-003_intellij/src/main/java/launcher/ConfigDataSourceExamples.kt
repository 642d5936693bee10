// Stand-in for the host platform: a config plug-in's processors (none ships in any folder). They read Spring Boot's
// spring.datasource keys from .properties and YAML files through the part's processor base classes, for the
// datasources and jdbcurl commands.
package launcher

import com.intellij.javaee.persistence.database.config.yaml.processor.DatabaseKeysYamlSearcher
import com.intellij.javaee.persistence.database.config.yaml.processor.YamlConfigFileProcessor
import com.intellij.javaee.persistence.database.config.yaml.processor.getChildrenYamlKeyValue
import com.intellij.lang.properties.psi.Property
import com.intellij.lang.properties.psi.impl.PropertiesFileImpl
import com.intellij.microservices.jvm.config.properties.MicroservicePropertiesDocument
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.persistence.database.ConfigDataSourceCandidate
import com.intellij.persistence.database.ConfigDataSourcePropertyInfo
import com.intellij.persistence.database.ConfigDataSourcePropertyPrefix
import com.intellij.persistence.database.ConfigDataSourceProvider
import com.intellij.persistence.database.ConfigDataSourceSinglePropertyProcessor
import com.intellij.persistence.database.ConfigurationFileInfo
import com.intellij.persistence.database.DataSourceConfigType
import com.intellij.persistence.database.RecognizedDataSourceConfigProvider
import com.intellij.persistence.database.RecognizedDatabaseConfig
import com.intellij.persistence.database.config.impl.RecognizedDataSourceConfigProviderImpl
import com.intellij.persistence.database.config.properties.processor.PropertiesConfigFileProcessor
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.PsiTreeUtil
import org.jetbrains.yaml.psi.YAMLKeyValue

/** Spring Boot's data source keys. */
internal object SpringDataSourceType : DataSourceConfigType, ConfigDataSourcePropertyPrefix {
  override val prefixString = "spring.datasource"
}

/** The element a config was found on, and its keys below the prefix with their values. */
internal data class SpringDataSourceInfo(override val property: PsiElement, val values: Map<String, String>) : ConfigDataSourcePropertyInfo

internal class SpringDataSourceConfigProvider : RecognizedDataSourceConfigProviderImpl<SpringDataSourceInfo>() {
  override fun getConfigs(fileInfo: ConfigurationFileInfo, propertyInfo: SpringDataSourceInfo): List<RecognizedDatabaseConfig> {
    val url = propertyInfo.values["url"] ?: return emptyList()
    return listOf(RecognizedDatabaseConfig(url))
  }

  /** What the part's URL model makes of the URL, and its guesses for the data source. */
  fun describe(url: String, databaseName: String?, host: String? = null, port: Int? = null): List<String> {
    val parsed = tryToParse(url, databaseName, host, port)
    return listOf(
      "parsed: ${parsed?.javaClass?.simpleName ?: "no"}",
      "dialog url: ${parsed?.toDbDialogUrl()}",
      "url without parameters: ${getUrlWithoutParameters(url)}",
      "item name: ${parsed?.dataSourceItemName()}",
      "host: ${parsed?.host()}, user: ${parsed?.username()}, password: ${parsed?.password()?.let { "(set)" }}",
      "driver: ${parsed?.driverClass()}",
      "guessed name: ${guessDefaultDatasourceName(url, parsed?.host())}",
      "guessed driver: ${guessDriverClass(url)}",
      "sample url: ${guessSampleUrl(url)}"
    )
  }
}

internal object SpringDataSourceProvider : ConfigDataSourceProvider<SpringDataSourceType, SpringDataSourceInfo> {
  private val provider = SpringDataSourceConfigProvider()

  override fun getProvider(configType: SpringDataSourceType): RecognizedDataSourceConfigProvider<SpringDataSourceInfo> = provider
}

private fun keyBelowPrefix(key: String): String? =
  if (key.startsWith(SpringDataSourceType.prefixString + ".")) key.substring(SpringDataSourceType.prefixString.length + 1) else null

/** The document's keys below the prefix with their values. */
private fun valuesBelowPrefix(document: MicroservicePropertiesDocument): Map<String, String> =
  document.properties.mapNotNull { p -> keyBelowPrefix(p.key)?.let { it to (p.value ?: "") } }.toMap()

/** The documents of a .properties file: a line "#---" or "!---" starts the next one. */
internal fun propertiesDocuments(file: PropertiesFileImpl): List<MicroservicePropertiesDocument> {
  val separators = Regex("(?m)^[#!]---\\s*$").findAll(file.text).map { it.range.first }.toList()
  return file.properties.groupBy { p -> separators.count { it < p.psiElement.textRange.startOffset } }
    .map { (index, properties) -> MicroservicePropertiesDocument.of(index, properties) }
}

internal class SpringPropertiesProcessor : PropertiesConfigFileProcessor<SpringDataSourceType, SpringDataSourceInfo>() {
  override val dataSourceProvider = SpringDataSourceProvider

  override fun isApplicable(file: PsiFile?, project: Project) = true

  override fun getDocuments(module: Module, file: PropertiesFileImpl) = propertiesDocuments(file)

  override fun belongsToConfig(property: Property, candidate: ConfigDataSourceCandidate<SpringDataSourceType, SpringDataSourceInfo>) =
    keyBelowPrefix(property.key) != null

  /** One config per document, on the first of the given properties below the prefix; its values come from the whole document. */
  override fun collectDatasourceCandidatesInfo(propertiesByDocument: Map<MicroservicePropertiesDocument, List<Property>>, module: Module) =
    propertiesByDocument.mapValues { (document, properties) ->
      val first = properties.firstOrNull { keyBelowPrefix(it.key) != null } ?: return@mapValues emptyList()
      listOf(ConfigDataSourceCandidate(SpringDataSourceType, SpringDataSourceInfo(first, valuesBelowPrefix(document))))
    }
}

internal class SpringYamlProcessor : YamlConfigFileProcessor<SpringDataSourceType, SpringDataSourceInfo>() {
  override val dataSourceProvider = SpringDataSourceProvider

  override fun isApplicable(file: PsiFile?, project: Project) = true

  /** One config per key that completes spring.datasource; its values are the keys below it. */
  override fun collectDataSourceCandidates(keyValuesByDocument: Map<Int, List<YAMLKeyValue>>, module: Module) =
    keyValuesByDocument.values.flatMap { roots ->
      DatabaseKeysYamlSearcher(roots, listOf(SpringDataSourceType)).search().map { marker ->
        val values = getChildrenYamlKeyValue(listOf(marker)).associate { it.keyText.substringAfterLast('.') to it.valueText }
        ConfigDataSourceCandidate(SpringDataSourceType, SpringDataSourceInfo(marker, values))
      }
    }
}

/** The spring.datasource property at the caret of a .properties file. */
internal class SpringSinglePropertyProcessor : ConfigDataSourceSinglePropertyProcessor<SpringDataSourceType, SpringDataSourceInfo>() {
  override val dataSourceProvider = SpringDataSourceProvider

  override fun isApplicable(file: PsiFile?, project: Project) = true

  override fun getPropertyCandidate(editor: Editor, element: PsiElement): ConfigDataSourceCandidate<SpringDataSourceType, SpringDataSourceInfo>? {
    val property = element as? Property ?: PsiTreeUtil.getParentOfType(element, Property::class.java) ?: return null
    if (keyBelowPrefix(property.key) == null) return null
    val file = property.containingFile as? PropertiesFileImpl ?: return null
    val document = propertiesDocuments(file).firstOrNull { property in it.properties } ?: return null
    return ConfigDataSourceCandidate(SpringDataSourceType, SpringDataSourceInfo(property, valuesBelowPrefix(document)))
  }
}
