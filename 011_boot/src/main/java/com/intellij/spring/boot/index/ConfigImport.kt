package com.intellij.spring.boot.index

/**
 * One location a configuration file imports (spring.config.import), as written, and the document that imports it.
 */
data class ConfigImport(val filePointerText: String, val documentId: Int)
