/*
 * A continuation frame with many object and int slots for a static suspend method. When resumed,
 * it writes the raw result into a field found by id and sets the sign bit of its label. It then
 * calls the method again with a value read from its own fields, two nulls and itself. A failure
 * inside the method reaches the caller as the original exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.reflection.support.ReflectionHelper
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class StaticInvokeSharedContinuation(
    private val owner: SplitFrontendConnector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var stateIndex: Int = 0
    var savedFirst: Any? = null
    var savedSecond: Any? = null
    var savedThird: Any? = null
    var savedFourth: Any? = null
    var savedFifth: Any? = null
    var savedSixth: Any? = null
    var stateZ: Int = 0
    var stateO: Int = 0
    var savedSeventh: Any? = null
    var savedEighth: Any? = null
    var savedNinth: Any? = null
    var savedTenth: Any? = null
    var savedEleventh: Any? = null
    var savedTwelfth: Any? = null
    var savedThirteenth: Any? = null
    var savedFourteenth: Any? = null
    var savedFifteenth: Any? = null
    var savedLast: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val seed = 128163293660641L
        // Stores the raw result, flags the label and resumes the suspended call reflectively.
        ReflectionHelper.field(-8713191539336847621L, seed).set(this, result.value)
        // A label of 0 becomes exactly Int.MIN_VALUE, -2147483648, so the sign bit alone marks the
        // change.
        val label = ReflectionHelper.field(-8713107508022846608L, seed).getInt(this) or Int.MIN_VALUE
        ReflectionHelper.field(-8713107508022846608L, seed).setInt(this, label)
        // The packing order puts this frame last, after the saved value and two null placeholders,
        // matching a suspend method's trailing continuation.
        val args = ReflectionHelper.packArgs(
            ReflectionHelper.field(-9189184861741816020L, seed).get(this),
            null,
            null,
            this,
        )
        val invoked = ReflectionHelper.method(-9189258806144521548L, seed)
        return try {
            // The call has no receiver, so it succeeds only for a static method.
            invoked(null, *args)
        } catch (error: InvocationTargetException) {
            // Unwrapping keeps stack traces and catch clauses aimed at the method's real
            // exception.
            throw error.targetException
        }
    }
}
