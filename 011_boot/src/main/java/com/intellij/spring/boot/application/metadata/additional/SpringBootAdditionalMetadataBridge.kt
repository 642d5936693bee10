package com.intellij.spring.boot.application.metadata.additional

import com.intellij.openapi.module.Module
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.spring.boot.application.metadata.SpringBootConfigurationMetadataParser
import com.intellij.spring.boot.application.metadata.SpringBootLanguageSpecificBridge

/**
 * Adds the keys and hints a module declares in its additional configuration metadata files.
 */
class SpringBootAdditionalMetadataBridge : SpringBootLanguageSpecificBridge {
  override fun collectKeysInModule(module: Module, scope: GlobalSearchScope): SpringBootLanguageSpecificBridge.Result {
    val files = SpringBootAdditionalConfigUtils.findAdditionalConfigFiles(module, scope)
    val parsers = files.map { SpringBootConfigurationMetadataParser(it) }
    // Maps are merged in file order with "+", so when two files declare the same key the later
    // file's entry wins. No files gives empty maps.
    return SpringBootLanguageSpecificBridge.Result(files,
                                                   parsers.fold(mapOf()) { all, parser -> all + parser.getKeyDefinitions() },
                                                   parsers.fold(mapOf()) { all, parser -> all + parser.getHints() })
  }
}
