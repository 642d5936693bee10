@file:JvmName("CachedValueKt")
package com.intellij.jpa.jpb.model.core

import com.intellij.openapi.util.Key
import com.intellij.psi.PsiElement
import com.intellij.psi.util.CachedValue
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker
import java.util.concurrent.ConcurrentHashMap

/**
 * Keys per lambda class. The computation's captured variables are not part of the key, so it must
 * depend only on the receiver element.
 */
private val KEYS = ConcurrentHashMap<Class<*>, Key<*>>()

/**
 * A value cached on an element until the code changes; one cache per place that calls this (the
 * computing lambda's class).
 */
fun <T> PsiElement.cachedValue(compute: () -> T): T {
    // The cast is unchecked because the map holds keys of every value type; one lambda class
    // always asks for the same T.
    @Suppress("UNCHECKED_CAST")
    val key = KEYS.computeIfAbsent(compute.javaClass) { Key.create<CachedValue<T>>("cachedValue " + it.name) } as Key<CachedValue<T>>
    // Tied to the global PSI modification count, so any code change anywhere in the project drops
    // every value cached here.
    return CachedValuesManager.getCachedValue(this, key) { CachedValueProvider.Result.create(compute(), PsiModificationTracker.MODIFICATION_COUNT) }
}
