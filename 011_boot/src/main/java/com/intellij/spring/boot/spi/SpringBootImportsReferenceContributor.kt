/*
 * Attaches the imports reference provider to package-or-class reference elements inside Spring
 * Boot imports files, so class names written there resolve. The same element type in other SPI
 * files gets no such reference.
 */
package com.intellij.spring.boot.spi

import com.intellij.patterns.PlatformPatterns
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.spi.psi.SPIPackageOrClassReferenceElement

/**
 * This class registers provider that to make class completion available.
 */
class SpringBootImportsReferenceContributor : PsiReferenceContributor() {
  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    val psiElementCapture = PlatformPatterns.psiElement(SPIPackageOrClassReferenceElement::class.java)
    registrar.registerReferenceProvider(psiElementCapture.with(SPRING_BOOT_FILE_CONDITION), SpringBootImportsReferenceProvider())
  }
}
