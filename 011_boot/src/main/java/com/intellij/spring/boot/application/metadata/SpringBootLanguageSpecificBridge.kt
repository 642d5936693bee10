package com.intellij.spring.boot.application.metadata

import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiFile
import com.intellij.psi.search.GlobalSearchScope

/**
 * Adds key definitions and hints a module declares outside its configuration-properties classes (extension
 * com.intellij.spring.boot.languageSpecificBridge).
 */
interface SpringBootLanguageSpecificBridge {
  /** What one bridge found: the files it read, key definitions by key name, and hints by hint name. */
  class Result(
    val configFiles: List<PsiFile>,
    val additionalKeyDefinitions: Map<String, SpringBootKeyDefinition>,
    val keyHints: Map<String, MetaConfigKey.ItemHint>,
  )

  /**
   * Each registered bridge is asked on its own, for one module and scope.
   */
  fun collectKeysInModule(module: Module, scope: GlobalSearchScope): Result

  companion object {
    /**
     * JvmField makes this a static field for Java callers.
     */
    @JvmField
    val EP_NAME: ExtensionPointName<SpringBootLanguageSpecificBridge> = ExtensionPointName.create("com.intellij.spring.boot.languageSpecificBridge")
  }
}
