/*
 * Reified Kotlin wrappers over PsiTreeUtil that return the first descendant, or all descendants as
 * a list, of a given PSI class.
 */
package com.intellij.jpa.jpb.model.core.util

import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil

inline fun <reified T : PsiElement> PsiElement.findChildOfType(): T? = PsiTreeUtil.findChildOfType(this, T::class.java)

inline fun <reified T : PsiElement> PsiElement.findChildrenOfType(): List<T> = PsiTreeUtil.findChildrenOfType(this, T::class.java).toList()
