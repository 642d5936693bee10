@file:JvmName("CachedValueKt")
package com.intellij.jpa.jpb.model.core

import com.intellij.psi.PsiElement
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker

/**
 * A value cached on an element until the code changes.
 */
fun <T> PsiElement.cachedValue(compute: () -> T): T =
    CachedValuesManager.getCachedValue(this) { CachedValueProvider.Result.create(compute(), PsiModificationTracker.MODIFICATION_COUNT) }
