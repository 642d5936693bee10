/*
 * Attaches the imports reference provider to whole Spring Boot SPI file elements. It applies only
 * where SPRING_BOOT_FILE_CONDITION confirms that the original file has the imports file type, so
 * the pattern checks both the PSI class and the file type.
 */
package com.intellij.spring.boot.spi

import com.intellij.patterns.PlatformPatterns
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.spring.boot.spi.lang.SpringBootSPIFile

/**
 * This class registers provider that to make class completion available.
 */
class SpringBootImportsFileReferenceContributor : PsiReferenceContributor() {
  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    val psiFileCapture = PlatformPatterns.psiElement(SpringBootSPIFile::class.java)
    registrar.registerReferenceProvider(psiFileCapture.with(SPRING_BOOT_FILE_CONDITION), SpringBootImportsFileReferenceProvider())
  }
}
