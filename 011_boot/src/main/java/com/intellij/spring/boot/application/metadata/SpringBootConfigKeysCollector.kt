/*
 * Gathers Spring Boot configuration metadata for a module from @ConfigurationProperties classes
 * and methods that JAM finds in the module, its dependencies and its dependents.
 * collectConfigGroupsFromSources turns each such declaration into a key group.
 * collectConfigKeysFromSources first merges key definitions and hints from every language-specific
 * bridge extension into the two shared maps. It then runs a SourcesKeyCollector per declaration
 * with those maps, and finally adds JSON-defined keys that no declaration produced. The maps are
 * fields, so repeated calls on one instance merge into earlier contents.
 */
package com.intellij.spring.boot.application.metadata

import com.intellij.jam.JamService
import com.intellij.lang.jvm.JvmModifier
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.spring.boot.application.metadata.additional.SpringBootAdditionalConfigUtils
import com.intellij.spring.boot.model.properties.jam.ConfigurationProperties
import com.intellij.spring.model.utils.SpringCommonUtils

class SpringBootConfigKeysCollector(private val module: Module) {
  private val resolver = SpringBootConfigKetPathBeanPropertyResolver(module)

  /**
   * Later bridges overwrite earlier definitions with the same name; these entries both feed
   * SourcesKeyCollector and supply the fallback keys added after source collection.
   */
  private val additionalKeyDefinitions = linkedMapOf<String, SpringBootKeyDefinition>()
  private val keyHints = linkedMapOf<String, MetaConfigKey.ItemHint>()

  fun collectConfigGroupsFromSources(): List<SpringBootConfigKeyGroupImpl> {
    val scope = GlobalSearchScope.moduleWithDependenciesScope(module).union(
      GlobalSearchScope.moduleWithDependentsScope(module))
    return buildList {
      collectConfigurationPropertiesDeclarations(scope).forEach { configurationProperties ->
        val source = configurationProperties.psiElement as PsiModifierListOwner
        // A method's type comes from its declared return type; a primitive or unresolvable return
        // type leaves sourceClass null.
        val sourceClass = when (source) {
          is PsiClass -> source
          is PsiMethod -> (source.returnType as? PsiClassType)?.resolve()
          else -> null
        }
        add(SpringBootConfigKeyGroupImpl(configurationProperties.valueOrPrefix,
                                         getDeclarationTypeName(sourceClass), source))
      }
    }
  }

  fun collectConfigKeysFromSources(): SpringBootConfigKeyLocations {
    val scope = GlobalSearchScope.moduleWithDependenciesScope(module).union(
      GlobalSearchScope.moduleWithDependentsScope(module))

    // The extension list order decides which bridge wins when two contribute the same definition
    // or hint name.
    val contributedMetadata = SpringBootLanguageSpecificBridge.EP_NAME.extensionList.map { it.collectKeysInModule(module, scope) }
    val contributedConfigFiles = contributedMetadata.flatMap { it.configFiles }

    contributedMetadata.forEach { result ->
      additionalKeyDefinitions.putAll(result.additionalKeyDefinitions)
      keyHints.putAll(result.keyHints)
    }

    val projectScope = GlobalSearchScope.projectScope(module.project)
    // Only files inside the project scope are recorded, so library classes never appear here; the
    // set drops repeats when several declarations share a file.
    var sourceFiles: MutableSet<PsiFile> = LinkedHashSet<PsiFile>()
    val allKeys = linkedMapOf<String, MetaConfigKey>()
    for (configurationProperties in collectConfigurationPropertiesDeclarations(scope)) {
      // Declarations whose class cannot be determined, or whose element belongs to no module,
      // contribute no keys.
      val configPsiClass = getConfigurationPropertiesClass(configurationProperties) ?: continue
      val configClassModule: Module = ModuleUtilCore.findModuleForPsiElement(configurationProperties.psiElement) ?: continue

      val virtualFile = configPsiClass.containingFile?.virtualFile
      if (virtualFile != null && projectScope.contains(virtualFile)) {
        sourceFiles.add(configPsiClass.containingFile)
      }

      // A declaration with no value or prefix is still collected, using an empty prefix.
      val valueOrPrefix = configurationProperties.valueOrPrefix ?: ""
      val collector =
        SourcesKeyCollector(valueOrPrefix, configPsiClass, configClassModule, resolver,
                            additionalKeyDefinitions, keyHints, module)
      // A key name produced again by a later declaration replaces the earlier key.
      allKeys.putAll(collector.collectKeys())
    }
    // Additional definitions only fill gaps: a name already collected from sources keeps its
    // source key, and definitions not declared in a JSON file are dropped.
    for ((name, keyDefinition) in additionalKeyDefinitions.entries) {
      if (!allKeys.containsKey(name)) {
        val accessType = MetaConfigKey.AccessType.forPsiType(keyDefinition.type)
        val configKeyName = toKeyName(name)
        val (valueHint, keyHint) = getKeyHints(keyHints, configKeyName, accessType)
        if (SpringBootAdditionalConfigUtils.isJsonFile(keyDefinition.definingElement.containingFile)) {
          allKeys[name] = SpringBootMetaConfigKey(
            SpringBootConfigKeyDeclarationPsiElement(null, keyDefinition.definingElement,
                                                     keyDefinition.definingElement,
                                                     configKeyName,
                                                     configKeyName, keyDefinition.type),
            MetaConfigKey.DeclarationResolveResult.ADDITIONAL_JSON,
            configKeyName,
            keyDefinition.descriptionText,
            keyDefinition.defaultValue,
            keyDefinition.deprecation,
            keyDefinition.type, accessType, valueHint, keyHint,
            resolver, null
          )
        }
      }
    }
    // Files are ordered with project sources first, then bridge config files; keys keep
    // first-insertion order.
    return SpringBootConfigKeyLocations(sourceFiles + contributedConfigFiles, allKeys.values.toList())
  }

  private fun collectConfigurationPropertiesDeclarations(scope: GlobalSearchScope): List<ConfigurationProperties> {
    val jamService = JamService.getJamService(module.project)
    // Annotated classes come first, then annotated methods.
    return jamService.getJamClassElements(
      ConfigurationProperties.CLASS_META,
      "org.springframework.boot.context.properties.ConfigurationProperties", scope
    ) +
             jamService.getJamMethodElements(
               ConfigurationProperties.Method.METHOD_META,
               "org.springframework.boot.context.properties.ConfigurationProperties", scope
             )
  }

  private fun getConfigurationPropertiesClass(configurationProperties: ConfigurationProperties): PsiClass? {
    return when (val psiElement = configurationProperties.psiElement as PsiModifierListOwner) {
      is PsiClass -> psiElement
      is PsiMethod -> {
        val returnType = psiElement.returnType as? PsiClassType ?: return null
        val psiClass = returnType.resolve() ?: return null
        // A concrete return type is used as is.
        if (!psiClass.isInterface && !psiClass.hasModifier(JvmModifier.ABSTRACT)) return psiClass
        //For beans, we can't know actual class from one
        if (psiClass.qualifiedName?.startsWith("java.util") ?: return psiClass) return psiClass

        // For an abstract or interface return type, the type of the method's single returned
        // expression is used when it resolves, so a method declared to return an interface but
        // returning an instance of an implementing class yields that class.
        val returnedUExpression = SpringCommonUtils.getReturnedUExpression(psiElement).singleOrNull()
        (returnedUExpression?.expressionType as? PsiClassType)?.resolve() ?: psiClass
      }
      else -> null
    }
  }
}
