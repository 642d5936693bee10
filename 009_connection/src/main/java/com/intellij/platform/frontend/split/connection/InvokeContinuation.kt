/*
 * Resumes a suspending method for a LinkStateCollector. Each resume stores the result in a field
 * and sets the highest bit of an int field. It then re-invokes a reflectively found method on an
 * owner read from a field, passing itself and a derived key split into two halves.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.reflect.support.ReflectionHelper
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that resumes its owner's suspending method reflectively.
 */
internal class InvokeContinuation(
    @JvmField internal val collector: LinkStateCollector<*>,
    continuation: Continuation<*>?,
) : ContinuationImpl(continuation as Continuation<Any?>?) {

    @JvmField internal var savedOwner: Any? = null
    @JvmField internal var savedFlow: Any? = null
    @JvmField internal var savedLifetime: Any? = null
    @JvmField internal var savedScope: Any? = null
    @JvmField internal var savedData: Any? = null
    @JvmField internal var savedResult: Any? = null
    @JvmField internal var savedArgument: Any? = null
    @JvmField internal var label = 0

    /**
     * OR-ing with Int.MIN_VALUE sets only the sign bit, so a value of 1 becomes 0x80000001 while
     * its lower bits stay readable.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val seed = 112207937046660L
        val derivedKey = seed xor 0x8be63b64877L
        // For a key of 0x0000000100000002, keyHigh is 1 as an Int; shifting left then
        // unsigned-right by 32 clears the upper half, so keyLow is 2 as a Long.
        val keyHigh = (derivedKey ushr 32).toInt()
        val keyLow = derivedKey shl 32 ushr 32
        ReflectionHelper.findField(-8286070565968509418L, seed).set(this, result.value)
        val flags = ReflectionHelper.findField(-8286316099973116785L, seed).getInt(this) or Int.MIN_VALUE
        ReflectionHelper.findField(-8286316099973116785L, seed).setInt(this, flags)
        val owner = ReflectionHelper.findField(-8282188422448809635L, seed).get(this)
        val arguments = ReflectionHelper.packArgs(null, this, keyHigh, keyLow)
        val method = ReflectionHelper.findMethod(-8282811165725729794L, seed)
        return try {
            method.invoke(owner, *arguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
