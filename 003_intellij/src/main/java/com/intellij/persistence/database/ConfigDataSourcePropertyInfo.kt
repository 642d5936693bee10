package com.intellij.persistence.database

import com.intellij.psi.PsiElement

/**
 * The element a config candidate was found on.
 */
interface ConfigDataSourcePropertyInfo {
  val property: PsiElement
}
