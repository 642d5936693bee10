package com.intellij.spring.boot.application.metadata

import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.JarFileSystem
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiType
import com.intellij.util.Processor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull

/**
 * Reads a Spring Boot configuration metadata file (spring-configuration-metadata.json and its additional form): its groups,
 * properties (name, type, description, sourceType, defaultValue, deprecation) and hints.
 */
class SpringBootConfigurationMetadataParser(private val file: PsiFile) {
  /**
   * JSON that is not an object, or does not parse (SerializationException is an
   * IllegalArgumentException), leaves the root empty, so every section reads as empty.
   */
  private val root: JsonObject = try {
    Json.parseToJsonElement(file.text) as? JsonObject ?: JsonObject(emptyMap())
  }
  catch (e: IllegalArgumentException) {
    JsonObject(emptyMap())
  }

  /**
   * A missing or non-array section gives no entries; entries that are not objects are skipped.
   */
  private fun entries(section: String): List<JsonObject> = (root[section] as? JsonArray)?.mapNotNull { it as? JsonObject } ?: emptyList()

  /**
   * JSON null and non-primitives give null; numbers and booleans come back as their text.
   */
  private fun JsonObject.text(name: String): String? = (this[name] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.contentOrNull

  private fun findClass(name: String?): PsiClass? =
    name?.let { JavaPsiFacade.getInstance(file.project).findClass(it.replace('$', '.'), file.resolveScope) }

  /**
   * The name of the jar holding the file; null for a file outside a jar.
   */
  private val libraryName: String? = file.virtualFile?.let { JarFileSystem.getInstance().getVirtualFileForJar(it)?.name }

  fun getGroups(): List<SpringBootConfigKeyGroupImpl> = entries("groups").mapNotNull { group ->
    val name = group.text("name") ?: return@mapNotNull null
    // The type text falls back to sourceType, while the class is looked up by sourceType first.
    SpringBootConfigKeyGroupImpl(name, group.text("type") ?: group.text("sourceType"), findClass(group.text("sourceType") ?: group.text("type")))
  }

  /** The hints by name, each with its values. */
  fun getHints(): Map<String, MetaConfigKey.ItemHint> = entries("hints").mapNotNull { hint ->
    val name = hint.text("name") ?: return@mapNotNull null
    val values = (hint["values"] as? JsonArray)?.mapNotNull { it as? JsonObject }?.map { value ->
      MetaConfigKey.ValueHint(valueText(value["value"]) ?: "", value.text("description")?.let { MetaConfigKey.DescriptionText(it) } ?: MetaConfigKey.DescriptionText.NONE)
    } ?: emptyList()
    name to MetaConfigKey.ItemHint(values)
  }.toMap()

  /** The key definitions of the properties section, by key name; the defining element is the metadata file. */
  fun getKeyDefinitions(): Map<String, SpringBootKeyDefinition> = entries("properties").mapNotNull { property ->
    val name = property.text("name") ?: return@mapNotNull null
    // The Lazy fields get values already computed, through lazyOf; with duplicate names the last
    // property wins.
    name to SpringBootKeyDefinition(name, type(property.text("type")), lazyOf(valueText(property["defaultValue"])), description(property),
                                    lazyOf(deprecation(property)), file, findClass(property.text("sourceType")))
  }.toMap()

  /** Makes a configuration key of each property and hands it to the processor until it stops. */
  fun processKeys(module: Module, processor: Processor<MetaConfigKey>): Boolean {
    val hints = getHints()
    val resolver = SpringBootConfigKetPathBeanPropertyResolver(module)
    for ((name, definition) in getKeyDefinitions()) {
      val accessType = MetaConfigKey.AccessType.forPsiType(definition.type)
      val (valueHint, keyHint) = getKeyHints(hints, name, accessType)
      val sourceClass = definition.containingClass
      // Without a resolvable source class, navigation leads to the metadata file.
      val navigationTarget = sourceClass?.let { findPropertyNavigationTarget(it, name, module) } ?: file
      // Looked up again by name: with duplicate names this takes the first entry's sourceType,
      // while getKeyDefinitions keeps the last.
      val sourceType = entries("properties").firstOrNull { it.text("name") == name }?.text("sourceType")
      // With no sourceType, the key name stands as the source type text.
      val declaration = SpringBootConfigKeyDeclarationPsiElement(libraryName, sourceClass ?: file, navigationTarget, name, sourceType ?: name, definition.type)
      val key = SpringBootMetaConfigKey(declaration, MetaConfigKey.DeclarationResolveResult.JSON, name, definition.descriptionText,
                                        definition.defaultValue, definition.deprecation, definition.type, accessType, valueHint, keyHint,
                                        resolver, sourceType)
      // Stops at the first key the processor rejects and reports false.
      if (!processor.process(key)) return false
    }
    return true
  }

  private fun type(text: String?): PsiType {
    val factory = JavaPsiFacade.getInstance(file.project).elementFactory
    return try {
      // A missing type means Object; "$" becomes "." so nested types parse.
      factory.createTypeFromText((text ?: "java.lang.Object").replace('$', '.'), file)
    }
    catch (e: IllegalArgumentException) {
      factory.createTypeFromText("java.lang.Object", file)
    }
  }

  private fun description(property: JsonObject): MetaConfigKey.DescriptionText =
    property.text("description")?.let { MetaConfigKey.DescriptionText(it) } ?: MetaConfigKey.DescriptionText.NONE

  private fun deprecation(property: JsonObject): MetaConfigKey.Deprecation {
    val details = property["deprecation"] as? JsonObject
    // Deprecated when "deprecated" is true or a deprecation object is present, even without that
    // flag.
    val deprecated = (property["deprecated"] as? JsonPrimitive)?.booleanOrNull == true || details != null
    if (!deprecated) return MetaConfigKey.Deprecation.NOT_DEPRECATED
    if (details == null) return MetaConfigKey.Deprecation.DEPRECATED_WITHOUT_REASON
    // Only level "error" gives ERROR; a missing or any other level gives WARNING.
    val level = if (details.text("level") == "error") MetaConfigKey.Deprecation.DeprecationLevel.ERROR else MetaConfigKey.Deprecation.DeprecationLevel.WARNING
    return MetaConfigKey.Deprecation(details.text("reason")?.let { MetaConfigKey.DescriptionText(it) } ?: MetaConfigKey.DescriptionText.NONE,
                                     details.text("replacement"), level)
  }

  companion object {
    /** A default value as text: a string or number as it is, an array as "[a, b]". */
    private fun valueText(value: JsonElement?): String? = when (value) {
      // ["a", 1] gives "[a, 1]"; a null inside an array gives "null"; an object gives its JSON
      // text.
      null, is JsonNull -> null
      is JsonPrimitive -> value.content
      is JsonArray -> value.joinToString(", ", "[", "]") { valueText(it) ?: "null" }
      else -> value.toString()
    }

    /**
     * Where a key of a source class leads: the field, else the setter, else the getter of the key's last part, else the class.
     */
    @JvmStatic
    fun findPropertyNavigationTarget(sourceClass: PsiClass, configKeyName: String, module: Module?): PsiElement {
      // Only the last part is looked up: "server.ssl.key-store" uses "key-store", the canonical
      // form of a field named keyStore.
      val keyPart = configKeyName.substringAfterLast('.')
      val content = buildClassContent(sourceClass)
      return content.fields[keyPart] ?: content.setters[keyPart] ?: content.getters[keyPart] ?: sourceClass
    }
  }
}
