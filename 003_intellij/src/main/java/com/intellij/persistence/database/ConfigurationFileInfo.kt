package com.intellij.persistence.database

import com.intellij.openapi.module.Module
import com.intellij.psi.PsiFile

/**
 * The config file a data source is read from, and its module.
 */
data class ConfigurationFileInfo(val configurationFile: PsiFile, val module: Module) {
  /**
   * Gives the same file as configurationFile.
   */
  val file: PsiFile
    get() = configurationFile
}
