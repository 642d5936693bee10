/*
 * A continuation frame that, when resumed, stores the result, sets the sign bit of its label and
 * calls a static suspend method again. The arguments are a value read from one of its own fields,
 * a null and the frame itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.reflection.support.ReflectionHelper
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class StaticInvokeContinuation(
    private val owner: ThinClientSession,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var stateIndex: Int = 0
    var pendingResult: Any? = null
    var pendingValue: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val seed = 2692695275196L
        // Stores the raw result, flags the label and resumes the suspended call reflectively.
        ReflectionHelper.field(3736204741815854502L, seed).set(this, result.value)
        val label = ReflectionHelper.field(3736088156061294269L, seed).getInt(this) or Int.MIN_VALUE
        ReflectionHelper.field(3736088156061294269L, seed).setInt(this, label)
        // Argument order is fixed: the saved field value, a null placeholder, then this frame in
        // the last position, where a suspend method takes its continuation.
        val args = ReflectionHelper.packArgs(ReflectionHelper.field(3736817785452204631L, seed).get(this), null, this)
        val invoked = ReflectionHelper.method(3734647065777852994L, seed)
        return try {
            // A null receiver means the method found by id must be static; an instance method
            // would fail with NullPointerException.
            invoked(null, *args)
        } catch (error: InvocationTargetException) {
            throw error.targetException
        }
    }
}
