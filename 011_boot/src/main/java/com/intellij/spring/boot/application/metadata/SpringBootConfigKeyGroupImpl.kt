/*
 * Holds a configuration key group's name, type and declaration, storing the declaration as a PSI
 * anchor and retrieving it again on every read.
 */
package com.intellij.spring.boot.application.metadata

import com.intellij.psi.PsiAnchor
import com.intellij.psi.PsiModifierListOwner

class SpringBootConfigKeyGroupImpl(
  override val name: String?,
  override val type: String?,
  declarationElement: PsiModifierListOwner?,
) : SpringBootConfigKeyGroup {
  private val myDeclaration: PsiAnchor? = declarationElement?.let { PsiAnchor.create(it) }

  val declaration: PsiModifierListOwner?
    get() = myDeclaration?.retrieve() as? PsiModifierListOwner
}
