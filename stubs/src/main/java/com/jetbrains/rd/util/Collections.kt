// Stand-in for the host platform: collection helpers bound to lifetimes.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds [item] for as long as [lifetime] lives; fails when it is in the list already. */
fun <T> MutableList<T>.addUnique(lifetime: Lifetime, item: T) {
  require(item !in this) { "$item is in the list already" }
  lifetime.bracketIfAlive({ add(item) }, { remove(item) })
}
