/*
 * Pattern condition that accepts a PSI element only when its containing file, taken as the
 * original file rather than a completion copy, is an SPI file of the Spring Boot imports file
 * type.
 */
package com.intellij.spring.boot.spi

import com.intellij.openapi.fileTypes.FileTypeRegistry
import com.intellij.patterns.PatternCondition
import com.intellij.psi.PsiElement
import com.intellij.spi.psi.SPIFile
import com.intellij.spring.boot.spi.lang.SpringBootImportsFileType
import com.intellij.util.ProcessingContext

val SPRING_BOOT_FILE_CONDITION = object : PatternCondition<PsiElement>("isSpringBootImportsFile") {
  override fun accepts(element: PsiElement, context: ProcessingContext): Boolean {
    val containingFile = element.containingFile ?: return false
    val psiFile = containingFile.originalFile
    if (psiFile is SPIFile) {
      // A file with no virtual file is rejected.
      return FileTypeRegistry.getInstance().isFileOfType(psiFile.virtualFile ?: return false, SpringBootImportsFileType)
    }
    return false
  }
}
