/*
 * Turns the source of a configuration-properties class into a map of MetaConfigKey objects, one
 * per bindable property, keyed by full dotted name. The class members are indexed once into
 * content, then collectKeyDefinitions picks the binding style: parameters of a binding constructor
 * if any constructor takes parameters, otherwise getter and setter pairs. collectKeys then sorts
 * each definition by its type into a NORMAL, INDEXED or MAP key, or recurses into a nested class
 * with a new collector whose prefix is extended. Metadata in additionalKeys wins over source for
 * descriptions and defaults, and defaults and deprecation are computed lazily through smart
 * pointers.
 */
package com.intellij.spring.boot.application.metadata

import com.intellij.microservices.jvm.config.ConfigKeyDocumentationProviderBase
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.CommonClassNames
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiArrayInitializerMemberValue
import com.intellij.psi.PsiArrayType
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiField
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiParameter
import com.intellij.psi.PsiPrimitiveType
import com.intellij.psi.PsiType
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.createSmartPointer
import com.intellij.psi.impl.light.LightElement
import com.intellij.psi.javadoc.PsiDocToken
import com.intellij.psi.util.JavaPsiRecordUtil
import com.intellij.psi.util.TypeConversionUtil
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UField
import org.jetbrains.uast.UastUtils
import org.jetbrains.uast.toUElement

internal class SourcesKeyCollector(
  private val prefix: String,
  private val configPsiClass: PsiClass,
  private val configClassModule: Module,
  private val keyResolver: SpringBootConfigKetPathBeanPropertyResolver,
  private val additionalKeys: Map<String, SpringBootKeyDefinition>,
  private val keyHints: Map<String, MetaConfigKey.ItemHint>,
  private val module: Module) {

  /**
   * Field, getter and setter lookups by key name are all served from this index, built once when
   * the collector is created.
   */
  private val content: ClassContent = buildClassContent(configPsiClass)

  /**
   * Results go into one map by full key name, so a later key with the same name replaces an
   * earlier one. A type that is not primitive, array or class type gives no key, and neither does
   * a class type that fails to resolve or has no qualified name.
   */
  fun collectKeys(): Map<String, MetaConfigKey> {
    return buildMap<String, MetaConfigKey> {
      for (keyDefinition in collectKeyDefinitions()) {
        val keyType = keyDefinition.type
        when {
          // Primitives and their wrappers are scalar keys, while String is a class type and
          // reaches the else branch below.
          isPrimitiveType(keyType) -> {
            createKey(keyDefinition, MetaConfigKey.AccessType.NORMAL, prefix)?.let { put(it.name, it) }
          }
          isArray(keyType) -> {
            createKey(keyDefinition, MetaConfigKey.AccessType.INDEXED, prefix)?.let { put(it.name, it) }
          }
          keyType is PsiClassType -> {
            val keyTypePsiClass = keyType.resolve()
            if (keyTypePsiClass == null || keyTypePsiClass.qualifiedName.isNullOrEmpty()) {
              continue
            }
            when {
              isCollection(keyTypePsiClass) -> {
                createKey(keyDefinition, MetaConfigKey.AccessType.INDEXED, prefix)?.let { put(it.name, it) }
              }
              isMap(keyTypePsiClass) -> {
                createKey(keyDefinition, MetaConfigKey.AccessType.MAP, prefix)?.let { put(it.name, it) }
              }
              // Nested classes give no key of their own; their properties are collected under the
              // extended prefix, for example prefix "app" and key "server" give keys under
              // "app.server".
              isNestedConfigDeclaration(keyDefinition.definingElement, configPsiClass, keyTypePsiClass) -> {
                putAll(createNestedKeys(keyTypePsiClass, prefix + "." + keyDefinition.name, module))
              }
              else -> {
                createKey(keyDefinition, MetaConfigKey.AccessType.NORMAL, prefix)?.let { put(it.name, it) }
              }
            }
          }
        }
      }
    }
  }

  /**
   * A definition names the key, its type, its lazy default and deprecation, its description, the
   * element that declares it, and the class that holds it.
   */
  private fun collectKeyDefinitions(): List<SpringBootKeyDefinition> {
    // constructor binding is used as soon as any constructor takes parameters
    val constructors = configPsiClass.constructors.filter { it.hasParameters() }
    return if (constructors.isNotEmpty()) {
      val targetDefinition =
        when {
          // With one constructor it is used directly; with several the resolver picks one, and
          // when it picks none no keys are produced.
          constructors.size == 1 -> constructors.first()
          constructors.size > 1 -> SpringBootConfigKetPathBeanPropertyResolver.getBindingConstructor(configPsiClass, module, null)
          else -> null
        }
      if (targetDefinition != null) {
        targetDefinition.parameterList.parameters.mapNotNull { constructorParameter ->
          val constructorParameterPointer = constructorParameter.createSmartPointer()
          // A constant string in @Name replaces the parameter name as the key.
          val overridenKeyName = getOverridenKeyName(constructorParameter) ?: constructorParameter.name

          val keyName = toKeyName(overridenKeyName)
          val keyRelatedPsiElements = getKeyRelatedPsiElements(keyName, content)
          val fieldType = constructorParameter.type
          SpringBootKeyDefinition(keyName, fieldType,
                                  lazy { getDefaultValue(keyName, constructorParameterPointer) },
                                  additionalKeys[getConfigKeyName(prefix, keyName)]?.descriptionText ?: getDescription(content.fields[keyName]),
                                  lazy { getDeprecation(keyName, keyRelatedPsiElements) },
                                  constructorParameter, configPsiClass)
        }
      }
      else emptyList()
    } else {
      // Without constructor binding, every getter that has a matching setter, or whose setter may
      // be omitted, becomes a key; other getters are dropped.
      content.getters.mapNotNull { (name, getter) ->
        val setter = content.setters[name]
        when {
          setterCanBeOmitted(name, getter) || setter != null -> {
            val keyName = name
            val setterParameterPointer = setter?.parameterList?.parameters?.firstOrNull()?.createSmartPointer()
            val keyRelatedPsiElements = getKeyRelatedPsiElements(keyName, content)
            val fieldType = getter.returnType!!
            SpringBootKeyDefinition(keyName, fieldType,
                                    lazy { getDefaultValue(keyName, setterParameterPointer) },
                                    additionalKeys[getConfigKeyName(prefix, keyName)]?.descriptionText ?: getDescription(content.fields[keyName]),
                                    lazy { getDeprecation(keyName, keyRelatedPsiElements) },
                                    setter ?: getter, configPsiClass)
          }
          else -> null
        }
      }
    }
  }

  /**
   * A read-only property still binds when its field is initialized and its value is a collection,
   * map or nested object filled in place, such as a List field set to a new ArrayList with only a
   * getter.
   */
  private fun setterCanBeOmitted(keyName: String, getter: PsiMethod): Boolean {
    val initializer = content.fields[keyName]?.initializer
    if (initializer == null) return false
    val fieldPsiClass = (getter.returnType as? PsiClassType)?.resolve() ?: return false
    return isCollection(fieldPsiClass) || isMap(fieldPsiClass) || isNestedConfigDeclaration(getter, configPsiClass, fieldPsiClass)
  }

  /**
   * Returns null when the annotation is absent or its value cannot be evaluated to a string.
   */
  private fun getOverridenKeyName(constructorParameter: PsiParameter): String? {
    val nameAnno = constructorParameter.annotations.find { it.qualifiedName == "org.springframework.boot.context.properties.bind.Name" }
    val expression = nameAnno?.findDeclaredAttributeValue("value")?.toUElement(UExpression::class.java)
    return expression?.let { UastUtils.evaluateString(it) }
  }

  private fun getDefaultValue(keyName: String, psiParameter: SmartPsiElementPointer<PsiParameter>?): String? {
    val additionalDefinition = additionalKeys[getConfigKeyName(prefix, keyName)]
    val defaultValueFromMetadata = additionalDefinition?.defaultValue?.value as String?
    if (defaultValueFromMetadata != null) {
      return defaultValueFromMetadata
    }
    val defaultValueAnno = psiParameter?.element?.annotations?.find { it.qualifiedName == "org.springframework.boot.context.properties.bind.DefaultValue" }
    val annoValue = defaultValueAnno?.findDeclaredAttributeValue("value")
    // Several values are written as a list, e.g. initializers "a" and "b" give "[a, b]"; a single
    // value is returned bare and none gives null.
    val defaultValueFromParameterAnnotation = if (annoValue is PsiArrayInitializerMemberValue) {
      val initializers = annoValue.initializers.mapNotNull { it.toUElement(UExpression::class.java)?.let { UastUtils.evaluateString(it) } }
      when {
        initializers.isEmpty() -> null
        initializers.size == 1 -> initializers[0]
        else -> initializers.joinToString(", ", "[", "]")
      }
    }
    else annoValue.toUElement(UExpression::class.java)?.let { UastUtils.evaluateString(it) }
    if (defaultValueFromParameterAnnotation != null) {
      return defaultValueFromParameterAnnotation
    }
    val field = content.fields[keyName]

    // Only primitive, wrapper or String initializers are evaluated, so an initializer such as a
    // new ArrayList yields no default.
    if (field == null || !canEvaluateInitializer(field.type)) return null

    return field.toUElement(UField::class.java)?.uastInitializer?.evaluate()?.toString()
  }

  /**
   * Joins the trimmed text tokens of the field's doc comment with spaces; with no field or no doc
   * comment the result is NONE, while a doc comment with no text tokens gives an empty text.
   */
  private fun getDescription(psiField: PsiField?): MetaConfigKey.DescriptionText {
    return psiField?.docComment?.descriptionElements?.mapNotNull {
      if (it is PsiDocToken) {
        ElementManipulators.getValueText(it)?.trim()
      }
      else null
    }?.joinToString(" ")?.let {
      MetaConfigKey.DescriptionText(it)
    } ?: MetaConfigKey.DescriptionText.NONE
  }

  private fun canEvaluateInitializer(psiType: PsiType?): Boolean {
    return TypeConversionUtil.isPrimitiveAndNotNullOrWrapper(psiType) || psiType?.equalsToText(CommonClassNames.JAVA_LANG_STRING) == true
  }

  /**
   * The nested class's own module is used for resolving its declarations when one is found; the
   * original module is passed on unchanged.
   */
  private fun createNestedKeys(keyTypePsiClass: PsiClass, prefix: String, keyDeclarationModule: Module): Map<String, MetaConfigKey> {
    val resolutionModule = ModuleUtilCore.findModuleForPsiElement(keyTypePsiClass) ?: keyDeclarationModule
    return SourcesKeyCollector(prefix, keyTypePsiClass, resolutionModule, keyResolver, additionalKeys, keyHints, this.module).collectKeys()
  }

  /**
   * Returns null when the holding class is missing or has no qualified name, so such definitions
   * silently produce no key.
   */
  private fun createKey(keyDefinition: SpringBootKeyDefinition, accessType: MetaConfigKey.AccessType,
                        prefix: String): SpringBootMetaConfigKey? {
    val configKeyName = getConfigKeyName(prefix, keyDefinition.name)
    val containingClassPsiClass = keyDefinition.containingClass ?: return null
    val containingClassText = containingClassPsiClass.qualifiedName ?: return null
    // Hints are looked up by the full key name, and the access type decides how they split into
    // value and key hints.
    val (valueHint, keyHint) = getKeyHints(keyHints, configKeyName, accessType)
    return SpringBootMetaConfigKey(getDeclarationElement(containingClassPsiClass, configKeyName, keyDefinition.type, containingClassText),
                                   MetaConfigKey.DeclarationResolveResult.PROPERTY,
                                   configKeyName,
                                   keyDefinition.descriptionText,
                                   keyDefinition.defaultValue,
                                   keyDefinition.deprecation,
                                   keyDefinition.type,
                                   accessType,
                                   valueHint,
                                   keyHint,
                                   keyResolver,
                                   getDeclarationTypeName(keyDefinition.containingClass))
  }

  /**
   * The returned element carries the navigation target for the key, and the module is stored as
   * user data so documentation can be resolved in the right module.
   */
  private fun getDeclarationElement(sourceTypeClass: PsiClass,
                                    configKeyName: String,
                                    type: PsiType,
                                    sourceTypeText: String): PsiElement {
    val declarationElement = SpringBootConfigKeyDeclarationPsiElement(null, sourceTypeClass,
                                                               SpringBootConfigurationMetadataParser.findPropertyNavigationTarget(sourceTypeClass, configKeyName, configClassModule),
                                                               configKeyName,
                                                               sourceTypeText,
                                                               type)
    declarationElement.putUserData(ConfigKeyDocumentationProviderBase.CONFIG_KEY_DECLARATION_MODULE, configClassModule)
    return declarationElement
  }

  /**
   * With prefix "app" and key "x" this gives "app." followed by toKeyName("x"); an empty prefix
   * gives just the converted key.
   */
  private fun getConfigKeyName(prefix: String, key: String): String {
    return if (prefix.isNotEmpty()) "$prefix.${toKeyName(key)}" else toKeyName(key)
  }

  private fun getKeyRelatedPsiElements(keyName: String, content: ClassContent): List<SmartPsiElementPointer<PsiModifierListOwner>> {
    return buildList<SmartPsiElementPointer<PsiModifierListOwner>> {
      content.fields[keyName]?.let { add(it.createSmartPointer()) }
      content.getters[keyName]?.let { add(it.createSmartPointer()) }
      content.setters[keyName]?.let { add(it.createSmartPointer()) }
    }
  }

  /**
   * For records the annotation is read from the record component of the field, otherwise from the
   * getter; an annotation found there gives reason and replacement.
   */
  private fun getDeprecation(keyName: String, keyRelatedPsiElements: List<SmartPsiElementPointer<PsiModifierListOwner>>): MetaConfigKey.Deprecation {
    val member = if (configPsiClass.isRecord) {
      content.fields[keyName]?.let { JavaPsiRecordUtil.getComponentForField(it) }
    } else content.getters[keyName]

    val deprecatedConfig = member?.getAnnotation("org.springframework.boot.context.properties.DeprecatedConfigurationProperty")
    val deprecationFromAnnotation = if (member != null && deprecatedConfig != null) {
      MetaConfigKey.Deprecation(
        getDeclaredAttributeValueAsString(deprecatedConfig, "reason")?.let { MetaConfigKey.DescriptionText(it) } ?: MetaConfigKey.DescriptionText.NONE,
        getDeclaredAttributeValueAsString(deprecatedConfig, "replacement")
      )
    }
    else null

    if (deprecationFromAnnotation != null) return deprecationFromAnnotation

    // Otherwise a plain @Deprecated on any of field, getter or setter marks the key deprecated
    // without a reason.
    return if (keyRelatedPsiElements.any { it.element?.hasAnnotation(CommonClassNames.JAVA_LANG_DEPRECATED) == true }) MetaConfigKey.Deprecation.DEPRECATED_WITHOUT_REASON
    else MetaConfigKey.Deprecation.NOT_DEPRECATED
  }

  private fun isPrimitiveType(fieldType: PsiType?): Boolean {
    return fieldType is PsiPrimitiveType || TypeConversionUtil.isPrimitiveWrapper(fieldType)
  }

  /**
   * Only these exact interface names count, so a property typed as ArrayList is handled as a
   * nested or scalar key instead.
   */
  private fun isCollection(fieldPsiClass: PsiClass) = fieldPsiClass.qualifiedName in listOf("java.util.List", "java.util.Set", "java.util.Collection")

  private fun isArray(fieldType: PsiType?) = fieldType is PsiArrayType

  /**
   * Only the exact Map interface matches; concrete map classes are not treated as MAP keys.
   */
  private fun isMap(fieldPsiClass: PsiClass) = fieldPsiClass.qualifiedName == "java.util.Map"

  private fun isNestedConfigDeclaration(definingElement: PsiElement,
                                        parentPsiClass: PsiClass,
                                        fieldTypePsiClass: PsiClass): Boolean {
    if (fieldTypePsiClass.isEnum) return false

    val fieldElement: PsiField? = when (definingElement) {
      is PsiParameter -> parentPsiClass.allFields.find { it.name == definingElement.name }
      is PsiMethod -> when {
        // Setters are matched to a field by parameter name, or for light elements by the text of
        // their name identifier.
        isSetter(definingElement) -> parentPsiClass.allFields.find {
          it.name == definingElement.parameterList.parameters[0].name ||
          definingElement is LightElement && it.name == definingElement.nameIdentifier?.text
        }
        else -> content.fields[getKeyNameByGetterOrGetter(definingElement)]
      }
      else -> null
    }
    // Without a backing field the type is treated as a scalar key.
    if (fieldElement == null) return false

    if (fieldElement.hasAnnotation("org.springframework.boot.context.properties.NestedConfigurationProperty") ||
        fieldTypePsiClass.containingClass == parentPsiClass ||
        fieldTypePsiClass.containingClass?.hasAnnotation("org.springframework.boot.context.properties.ConfigurationProperties") == true) {
      return true
    }
    return false
  }
}
