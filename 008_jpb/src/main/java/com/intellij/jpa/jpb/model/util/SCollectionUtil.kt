@file:JvmName("SCollectionUtilKt")
package com.intellij.jpa.jpb.model.util

/**
 * Removes the first element that matches; true when one was removed.
 */
fun <T> removeFirstIf(list: MutableList<T>, predicate: (T) -> Boolean): Boolean {
    val index = list.indexOfFirst(predicate)
    if (index < 0) return false
    // Only the first match is removed; later matches stay in the list.
    list.removeAt(index)
    return true
}
