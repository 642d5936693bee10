/*
 * A continuation frame that resumes a static suspend method. It stores the raw result, sets its
 * label's sign bit and calls the method with a saved field value, two nulls and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.reflection.support.ReflectionHelper
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class StaticInvokeLinkContinuation(
    private val owner: ConnectionStrings,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var stateIndex: Int = 0
    var pendingResult: Any? = null
    var pendingValue: Any? = null
    var savedSession: Any? = null
    var savedTarget: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val seed = 53958047095518L
        // Stores the raw result, flags the label and resumes the suspended call reflectively.
        ReflectionHelper.field(-2331976379725308133L, seed).set(this, result.value)
        // A label of 3 becomes 3 or Int.MIN_VALUE, which is -2147483645; the low bits are
        // preserved.
        val label = ReflectionHelper.field(-2332040195462201935L, seed).getInt(this) or Int.MIN_VALUE
        ReflectionHelper.field(-2332040195462201935L, seed).setInt(this, label)
        // The two nulls hold the middle positions so that this frame lands last, where the
        // continuation parameter sits.
        val args = ReflectionHelper.packArgs(
            ReflectionHelper.field(-2332677780246720916L, seed).get(this),
            null,
            null,
            this,
        )
        val invoked = ReflectionHelper.method(-2332599252462512297L, seed)
        return try {
            // Null is passed as receiver, so the method found by id has to be static.
            invoked(null, *args)
        } catch (error: InvocationTargetException) {
            // The exception thrown by the method itself propagates, not InvocationTargetException.
            throw error.targetException
        }
    }
}
