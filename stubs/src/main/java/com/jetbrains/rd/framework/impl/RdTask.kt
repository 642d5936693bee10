// Stand-in for the host platform: the answer of an rd call's handler.
package com.jetbrains.rd.framework.impl

class RdTask<T>(val result: T) {
  companion object {
    fun <T> fromResult(result: T): RdTask<T> = RdTask(result)
  }
}
