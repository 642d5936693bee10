/*
 * Resumes a static suspending method. Each resume stores the result in a field, sets the sign bit
 * of an int field, and calls a reflectively found method with a null first argument and this
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.reflect.support.ReflectionHelper
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that resumes a static suspending method reflectively.
 */
internal class ReflectiveContinuation<T>(
    continuation: Continuation<in ReflectiveContinuation<*>>?,
) : ContinuationImpl(continuation as Continuation<Any?>?) {

    @JvmField internal var savedState: Any? = null
    @JvmField internal var savedOwner: Any? = null
    @JvmField internal var savedArgument: Any? = null
    @JvmField internal var savedResult: Any? = null
    @JvmField internal var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val seed = 111643002045100L
        ReflectionHelper.findField(-8656235126623022309L, seed).set(this, result.value)
        // OR-ing with Int.MIN_VALUE keeps the lower bits and sets only the top one, so 3 becomes
        // 0x80000003.
        val flags = ReflectionHelper.findField(-8656434607086301437L, seed).getInt(this) or Int.MIN_VALUE
        ReflectionHelper.findField(-8656434607086301437L, seed).setInt(this, flags)
        val arguments = ReflectionHelper.packArgs(null, this)
        val method = ReflectionHelper.findMethod(-8656713770952393247L, seed)
        return try {
            // The null receiver makes this a static call; reflective wrapping is removed so the
            // target's own exception propagates.
            method.invoke(null, *arguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
