/*
 * Looks up the auto-configuration metadata stored for a class in a file-based index keyed by
 * qualified class name, searching only the class's resolve scope.
 */
package com.intellij.spring.boot.model.autoconfigure

import com.intellij.psi.PsiClass
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.ID
import org.jetbrains.annotations.NonNls

private val NAME = ID.create<String, AutoConfigureMetadataIndex.AutoConfigureMetadata>("spring.autoConfigureMetadataIndex")

@NonNls
const val SPRING_AUTOCONFIGURE_METADATA_PROPERTIES_FILENAME = "spring-autoconfigure-metadata.properties"

fun findAutoConfigureMetadata(autoConfigClass: PsiClass): AutoConfigureMetadataIndex.AutoConfigureMetadata? {
  // Classes without a qualified name give null with no index lookup.
  val fqn = autoConfigClass.qualifiedName ?: return null

  // If several indexed files hold the key, the first value is kept; if none do, the result is
  // null.
  return FileBasedIndex.getInstance().getValues(NAME, fqn, autoConfigClass.resolveScope).firstOrNull()
}
