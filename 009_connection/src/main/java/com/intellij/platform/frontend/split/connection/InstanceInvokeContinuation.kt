/*
 * A continuation frame that, when resumed, saves the resume result and an updated label into
 * fields found through ReflectionHelper. It then calls a suspend method, also found by id, on a
 * receiver read from its own fields, with arguments built from this frame. Errors from that call
 * reach the caller unwrapped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.reflection.support.ReflectionHelper
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class InstanceInvokeContinuation(
    private val owner: ProjectViewHost,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var stateIndex: Int = 0
    var pendingResult: Any? = null
    var pendingValue: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val seed = 120917091426824L
        val argSeed = seed xor 0x710b0474e8b4L
        // Stores the raw result, flags the label and resumes the suspended call on its receiver.
        ReflectionHelper.field(2853571848585678287L, seed).set(this, result.value)
        // Only the sign bit is added and the low bits stay, so a label of 1 becomes 1 or
        // Int.MIN_VALUE, which is -2147483647.
        val label = ReflectionHelper.field(2853340881915956241L, seed).getInt(this) or Int.MIN_VALUE
        ReflectionHelper.field(2853340881915956241L, seed).setInt(this, label)
        val target = ReflectionHelper.field(2853947715299301341L, seed).get(this)
        val args = ReflectionHelper.packArgs(this, argSeed)
        val invoked = ReflectionHelper.method(2853910043112375110L, seed)
        return try {
            invoked(target, *args)
        } catch (error: InvocationTargetException) {
            // Rethrowing the cause gives callers the invoked method's own exception instead of the
            // reflection wrapper.
            throw error.targetException
        }
    }
}
