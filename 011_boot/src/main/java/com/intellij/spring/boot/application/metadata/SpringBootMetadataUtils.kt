@file:JvmName("SpringBootMetadataUtils")

package com.intellij.spring.boot.application.metadata

import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiField
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifier
import com.intellij.psi.PsiTypes
import com.intellij.psi.util.ClassUtil
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UastUtils
import org.jetbrains.uast.toUElement

/**
 * The bean properties of a class by key name: its instance fields, getters and setters (inherited ones included, the class's
 * own first).
 */
class ClassContent(
  val fields: Map<String, PsiField>,
  val getters: Map<String, PsiMethod>,
  val setters: Map<String, PsiMethod>,
)

fun buildClassContent(psiClass: PsiClass): ClassContent {
  val fields = linkedMapOf<String, PsiField>()
  for (field in psiClass.allFields) {
    // Static fields are no properties; putIfAbsent keeps the first seen, so with the class's own
    // fields first, one of these hides an inherited field with the same key.
    if (!field.hasModifierProperty(PsiModifier.STATIC)) fields.putIfAbsent(toKeyName(field.name), field)
  }
  val getters = linkedMapOf<String, PsiMethod>()
  val setters = linkedMapOf<String, PsiMethod>()
  for (method in psiClass.allMethods) {
    // getClass is skipped so that every class does not get a "class" property.
    if (method.isConstructor || method.hasModifierProperty(PsiModifier.STATIC) || method.name == "getClass") continue
    val keyName = getKeyNameByGetterOrGetter(method) ?: continue
    when {
      // Checked before getters: any "setX" taking one parameter is a setter.
      isSetter(method) -> setters.putIfAbsent(keyName, method)
      isGetter(method) -> getters.putIfAbsent(keyName, method)
    }
  }
  return ClassContent(fields, getters, setters)
}

private fun isGetter(method: PsiMethod): Boolean {
  // A getter takes no parameters and returns something.
  if (method.parameterList.parametersCount != 0 || method.returnType == null || method.returnType == PsiTypes.voidType()) return false
  // "is" counts only with a primitive boolean result; "isX" returning Boolean is no getter. &&
  // binds tighter than ||.
  return method.name.startsWith("get") || method.name.startsWith("is") && method.returnType == PsiTypes.booleanType()
}

fun isSetter(method: PsiMethod): Boolean = method.name.length > 3 && method.name.startsWith("set") && method.parameterList.parametersCount == 1

/**
 * The key name of a getter or setter ("getServerPort", "isEnabled", "setServerPort"), or null for another method.
 */
fun getKeyNameByGetterOrGetter(method: PsiMethod): String? {
  val name = method.name
  // The character after the prefix must be upper case: "settings" and "issue" give null,
  // "isEnabled" gives "enabled".
  val prefix = listOf("get", "set", "is").firstOrNull { name.length > it.length && name.startsWith(it) && name[it.length].isUpperCase() } ?: return null
  // "getServerPort" gives "serverPort", then "server-port".
  return toKeyName(name.substring(prefix.length).replaceFirstChar { it.lowercaseChar() })
}

/**
 * The canonical form of a key name: lower case with "-" between words ("serverPort" and "server_port" give "server-port").
 */
fun toKeyName(name: String): String {
  val result = StringBuilder()
  for ((i, c) in name.withIndex()) {
    when {
      c == '_' -> result.append('-')
      // A capital gets a dash unless it comes first or after "-" or "_": "Port" gives "port",
      // "serverPort" gives "server-port".
      c.isUpperCase() && i > 0 && name[i - 1] != '-' && name[i - 1] != '_' -> result.append('-').append(c.lowercaseChar())
      else -> result.append(c.lowercaseChar())
    }
  }
  return result.toString()
}

/**
 * The value hint and the key hint of a key: for map keys the hints named "<key>.values" and "<key>.keys", else the hint of the
 * key's name and no key hint.
 */
fun getKeyHints(keyHints: Map<String, MetaConfigKey.ItemHint>, name: String, accessType: MetaConfigKey.AccessType): Pair<MetaConfigKey.ItemHint, MetaConfigKey.ItemHint> {
  // For "logging.level" the hints are "logging.level.values" and "logging.level.keys".
  if (accessType in MetaConfigKey.AccessType.MAP_GROUP) {
    return Pair(keyHints["$name.values"] ?: MetaConfigKey.ItemHint.NONE, keyHints["$name.keys"] ?: MetaConfigKey.ItemHint.NONE)
  }
  return Pair(keyHints[name] ?: MetaConfigKey.ItemHint.NONE, MetaConfigKey.ItemHint.NONE)
}

/**
 * The name metadata uses for a declaring class: its binary name (nested classes joined with "$").
 */
fun getDeclarationTypeName(psiClass: PsiClass?): String? = psiClass?.let { ClassUtil.getJVMClassName(it) }

/**
 * The attribute's value written in the annotation when it is a constant string.
 */
fun getDeclaredAttributeValueAsString(annotation: PsiAnnotation, attributeName: String): String? {
  // Only a value written in the annotation counts, never a default from the annotation type; null
  // when absent or not a constant string.
  return annotation.findDeclaredAttributeValue(attributeName).toUElement(UExpression::class.java)?.let { UastUtils.evaluateString(it) }
}
