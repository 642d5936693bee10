/*
 * Resumes a suspending method of a HostLauncher. Each resume stores the result in a field, sets
 * the sign bit of an int field, and re-invokes a reflectively found method on an owner read from a
 * field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.reflect.support.ReflectionHelper
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that resumes its launcher's suspending method reflectively.
 */
internal class ResumeContinuation(
    @JvmField internal val launcher: HostLauncher,
    continuation: Continuation<in ResumeContinuation>?,
) : ContinuationImpl(continuation as Continuation<Any?>?) {

    @JvmField internal var savedResult: Any? = null
    @JvmField internal var savedOwner: Any? = null
    @JvmField internal var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val seed = 72615177885425L
        val derivedKey = seed xor 0x1f2dbb9c61ebL
        ReflectionHelper.findField(1405118745251633716L, seed).set(this, result.value)
        // Only the highest bit is added, so the existing lower bits are kept, for example 2
        // becomes 0x80000002.
        val flags = ReflectionHelper.findField(1404861834367831937L, seed).getInt(this) or Int.MIN_VALUE
        ReflectionHelper.findField(1404861834367831937L, seed).setInt(this, flags)
        val owner = ReflectionHelper.findField(1404730182948898825L, seed).get(this)
        // The arguments are the key derived from the seed by XOR, a null, and this continuation,
        // so the re-entered method can resume with it.
        val arguments = ReflectionHelper.packArgs(derivedKey, null, this)
        val method = ReflectionHelper.findMethod(1403207709760054627L, seed)
        return try {
            method.invoke(owner, *arguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
