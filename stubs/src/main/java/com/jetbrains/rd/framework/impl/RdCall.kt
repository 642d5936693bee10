// Stand-in for the host platform: an rd call; the other side answers through the handler it sets.
package com.jetbrains.rd.framework.impl

class RdCall<TReq, TRes>(val name: String) {
  @Volatile
  private var handler: ((TReq) -> TRes)? = null

  /** Sets the answering side's handler. */
  fun set(handler: (TReq) -> TRes) {
    this.handler = handler
  }

  fun sync(request: TReq): TRes {
    val h = handler ?: throw IllegalStateException("call $name has no handler on the other side")
    return h(request)
  }
}

/** An rd property that may hold no value yet. */
class RdOptionalProperty<T : Any>(val name: String) {
  @Volatile
  var valueOrNull: T? = null
    private set

  fun set(value: T) {
    valueOrNull = value
  }
}
