// Stand-in for the host platform: the Kotlin shortcut for smart pointers.
@file:JvmName("SmartPointersKt")

package com.intellij.psi

fun <E : PsiElement> E.createSmartPointer(): SmartPsiElementPointer<E> = SmartPointerManager.createPointer(this)
