/*
 * Flattens YAML key-values into those whose values are not block mappings, walking nested block
 * mappings round by round and gathering results into one shared list.
 */
@file:JvmName("DatabaseKeysYamlSearcherKt")

package com.intellij.javaee.persistence.database.config.yaml.processor

import com.intellij.psi.util.PsiTreeUtil
import com.intellij.util.asSafely
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.impl.YAMLBlockMappingImpl

// Collects the key-values holding non-mapping values, descending into nested block mappings.
private fun getChildren(yamlKeyValues: List<YAMLKeyValue>, children: MutableList<YAMLKeyValue>) {
  val (mappings, leafs) = yamlKeyValues
    .map { it.value }
    .partition { it is YAMLBlockMappingImpl }
  // A non-mapping value is mapped back to the key-value that owns it, and values without such a
  // parent are dropped.
  val parents = leafs.mapNotNull { PsiTreeUtil.getParentOfType(it, YAMLKeyValue::class.java) }
  children.addAll(parents)
  // Each round can go two levels down: a key whose value is itself a block mapping adds its own
  // entries, and recursion ends once no mappings remain.
  getChildren(
    mappings
      .asSafely<List<YAMLBlockMappingImpl>>()
      ?.flatMap { it.keyValues.flatMap { keyValue -> keyValue.value.let { if (it is YAMLBlockMappingImpl) it.keyValues else listOf(keyValue) } } }
      ?.takeIf { it.isNotEmpty() }
      ?: return,
    children
  )
}

fun getChildrenYamlKeyValue(yamlKeyValues: List<YAMLKeyValue>): List<YAMLKeyValue> = run {
  val children = mutableListOf<YAMLKeyValue>()
  getChildren(yamlKeyValues, children)
  children
}
