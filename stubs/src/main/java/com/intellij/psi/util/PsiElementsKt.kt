// Stand-in for the host platform: Kotlin helpers on PSI elements.
@file:JvmName("PsiElementsKt")
package com.intellij.psi.util

import com.intellij.psi.PsiElement

inline fun <reified T : PsiElement> PsiElement.childrenOfType(): List<T> = children.filterIsInstance<T>()

val PsiElement.startOffset: Int get() = textRange?.startOffset ?: 0

val PsiElement.endOffset: Int get() = textRange?.endOffset ?: 0
