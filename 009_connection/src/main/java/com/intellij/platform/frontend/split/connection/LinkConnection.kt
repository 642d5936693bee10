/*
 * Presents a LinkConnectionFlow as a connection endpoint. The flow's name is read once, during
 * construction. The description is read from a field on each call. Awaiting attachment starts the
 * flow's suspend connect unless a marker is already present.
 */
package com.intellij.platform.frontend.split.connection

import com.intellij.ide.reflection.support.ReflectionHelper
import com.jetbrains.thinclient.link.LinkConnectionFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class LinkConnection(
    seed: Long,
    private val connectionFlow: LinkConnectionFlow,
) : ConnectionEndpoint {
    private val flowName: String =
        (ReflectionHelper.field(4928189060390685381L, seed).get(this) as LinkConnectionFlow).name

    @Throws(IllegalAccessException::class)
    override fun endpointDescription(seed: Long): String =
        ReflectionHelper.field(-4333555365705538170L, seed).get(this) as String

    /**
     * Returns Unit when connect is skipped or finishes at once, and COROUTINE_SUSPENDED when it
     * suspends. With a negative seed, connect is never called, so a null marker and a non-null
     * marker both give Unit.
     */
    override fun awaitAttachment(continuation: Continuation<*>, seed: Long): Any? {
        var attached: Any? = ConnectionStrings.flowMarkers()
        if (seed >= 0L) {
            if (attached != null) {
                return Unit
            }
            val flow = ReflectionHelper.field(-3518391175338393203L, seed).get(this) as LinkConnectionFlow
            // The suspend call is made with the caller's continuation.
            @Suppress("UNCHECKED_CAST")
            val connect = flow::connect as (Continuation<*>) -> Any?
            attached = connect(continuation)
        }
        if (attached !== COROUTINE_SUSPENDED) {
            return Unit
        }
        return attached
    }
}
