/*
 * A continuation frame with many object and int slots for a static suspend method. On resume it
 * stores the raw result into a field found by id and sets the sign bit of its label. It then calls
 * the method again with a value read from its own fields, a null and itself, and it rethrows any
 * failure unwrapped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.reflection.support.ReflectionHelper
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class StaticInvokeFlowContinuation(
    private val owner: ThinClientSession,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var stateIndex: Int = 0
    var savedResult: Any? = null
    var savedReceiver: Any? = null
    var savedSender: Any? = null
    var stateA: Int = 0
    var stateB: Int = 0
    var stateC: Int = 0
    var stateD: Int = 0
    var stateE: Int = 0
    var stateF: Int = 0
    var stateG: Int = 0
    var savedUser: Any? = null
    var savedSession: Any? = null
    var savedScope: Any? = null
    var savedConnection: Any? = null
    var savedFlow: Any? = null
    var savedTarget: Any? = null
    var savedFrame: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val seed = 91670681372935L
        // Stores the raw result, flags the label and resumes the suspended call reflectively.
        ReflectionHelper.field(5505605252428966302L, seed).set(this, result.value)
        // Only the high bit changes, so a stored label of 2 becomes -2147483646.
        val label = ReflectionHelper.field(5505387082667047936L, seed).getInt(this) or Int.MIN_VALUE
        ReflectionHelper.field(5505387082667047936L, seed).setInt(this, label)
        // This frame goes last, in the position where a suspend method takes its continuation; the
        // null fills the middle parameter.
        val args = ReflectionHelper.packArgs(ReflectionHelper.field(5503613254943936652L, seed).get(this), null, this)
        val invoked = ReflectionHelper.method(5473014727154856184L, seed)
        return try {
            // A null receiver requires the method found by id to be static.
            invoked(null, *args)
        } catch (error: InvocationTargetException) {
            // Rethrowing the cause hides the reflection wrapper, so callers catch the method's own
            // exception type.
            throw error.targetException
        }
    }
}
