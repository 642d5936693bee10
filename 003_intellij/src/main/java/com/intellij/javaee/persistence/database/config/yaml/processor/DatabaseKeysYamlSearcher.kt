package com.intellij.javaee.persistence.database.config.yaml.processor

import com.intellij.persistence.database.ConfigDataSourcePropertyPrefix
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import java.util.LinkedList

/**
 * WARNING: Heavy search!
 *
 * Search all composite markers with keys one by one.
 * If the key has all the values it is returned and its children are not considered.
 *
 * e.g. spring:
 *          datasource:
 *              driverClassName: test <- found
 *              schema: test <- found
 *              properties:
 *                  hibernate: test <- ignored
 *              h2:
 *                  console:
 *                      enabled: <- found
 *                      path: <- found
 *              h2:
 *                  console:
 *                      enabled: <- found
 */
class DatabaseKeysYamlSearcher(
  private val roots: List<YAMLKeyValue>,
  private val prefixes: List<ConfigDataSourcePropertyPrefix>,
) {
  /**
   * Filled across all roots, so calling search() twice returns duplicates.
   */
  private val foundMarkers = mutableListOf<YAMLKeyValue>()

  fun search(): List<YAMLKeyValue> {
    roots.forEach { search(it) }
    return foundMarkers
  }

  private fun search(root: YAMLKeyValue) {
    // Each root gets fresh queues, because matching consumes segments from them; sharing queues
    // across roots would leave later roots starting mid-prefix.
    val prefixesQueues = prefixes.map { LinkedList(it.prefixString.split(".")) }
    processKey(root, prefixesQueues)
  }

  /**
   * A dotted key like "spring.datasource" consumes several segments at once; a prefix whose next
   * segment differs is dropped for this whole subtree.
   */
  private fun processKey(yamlKeyValue: YAMLKeyValue, prefixQueues: List<LinkedList<String>>) {
    val matchedPrefixQueues = prefixQueues.mapNotNull { original ->
      val queue = LinkedList(original)
      yamlKeyValue.keyText.split(".").forEach {
        when (val elementInQueue = queue.peek()) {
          // Removes the matched head from this key's own copy, so siblings still see the
          // queue as their parent passed it.
          it -> queue.remove(elementInQueue)
          null -> return@forEach
          else -> return@mapNotNull null
        }
      }
      when {
        queue.isNotEmpty() -> queue
        else -> {
          // The queue emptied on this key, so it completes a prefix; it is recorded and the prefix
          // is not passed to its children.
          foundMarkers += yamlKeyValue
          null
        }
      }
    }

    (yamlKeyValue.value as? YAMLMapping)?.keyValues?.forEach { processKey(it, matchedPrefixQueues) } ?: return
  }
}
