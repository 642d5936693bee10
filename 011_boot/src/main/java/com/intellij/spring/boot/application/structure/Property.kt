package com.intellij.spring.boot.application.structure

import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer

/**
 * One entry of the logical structure of an application properties file: a key, its value, and where it is written.
 */
data class Property(val key: String?, val value: String?, val psiElementPointer: SmartPsiElementPointer<out PsiElement>)
