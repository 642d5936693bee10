/*
 * Runs a stored three-argument action as a two-argument suspend lambda, passing it a
 * LifetimeDefinition, a CoroutineScope read from a field, and this lambda as the continuation.
 * Every field read or write inside the methods goes through ReflectionHelper lookups keyed by a
 * numeric id plus a per-method seed. The create method copies the action and definition into a
 * fresh instance bound to a completion and stores the incoming value there. The invoke and
 * createAndRun methods reach create and a run method reflectively. An int state field moves from 0
 * to 1 once the action has been started.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.reflect.support.ReflectionHelper
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.lang.reflect.InvocationTargetException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.jvm.internal.nullOutSpilledVariable
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

/**
 * Lambda class holding a connection action.
 */
internal class ConnectLambda(
    @JvmField internal val action: Function3<LifetimeDefinition, CoroutineScope, Continuation<*>, *>,
    @JvmField internal val lifetimeDefinition: LifetimeDefinition,
    continuation: Continuation<*>?,
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    @JvmField internal var spilledScope: Any? = null
    @JvmField internal var label = 0
    private var savedScope: Any? = null

    /**
     * With no FlowGuard markers, the int state picks the branch. State 0 rethrows a failed result
     * and then starts the action. State 1 means the action already ran and this is its resumption,
     * so its value or failure is returned. Any other state throws.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val seed = 99030653291212L
        val markers = FlowGuard.markers()
        val scope = ReflectionHelper.findField(5745359643264412944L, seed).get(this) as CoroutineScope
        // a non-null guard skips the state dispatch
        if (markers == null) {
            when (ReflectionHelper.findField(5743325400712162486L, seed).getInt(this)) {
                0 -> result.throwOnFailure()
                1 -> {
                    ReflectionHelper.findField(5743382906005676294L, seed).get(this) as CoroutineScope
                    result.throwOnFailure()
                    return result.value
                }
                else -> throw IllegalStateException(illegalStateMessage)
            }
        }
        val function = ReflectionHelper.findField(5743251096235762426L, seed)
            .get(this) as Function3<LifetimeDefinition, CoroutineScope, Continuation<*>, *>
        val definition = ReflectionHelper.findField(5743434474788520160L, seed).get(this) as LifetimeDefinition
        // The spilled scope fields are cleared and the state set to 1 before the call, so a later
        // resume takes the state-1 branch instead of starting the action twice.
        ReflectionHelper.findField(5745359643264412944L, seed).set(this, nullOutSpilledVariable(scope))
        ReflectionHelper.findField(5743382906005676294L, seed).set(this, nullOutSpilledVariable(scope))
        ReflectionHelper.findField(5743325400712162486L, seed).setInt(this, 1)
        // This lambda is passed as the continuation, so if the action suspends, resuming re-enters
        // invokeSuspend.
        val invoked = function.invoke(definition, scope, this)
        if (markers != null) return invoked
        // Both paths return the value unchanged; COROUTINE_SUSPENDED tells the caller to wait for
        // resumption.
        if (invoked !== COROUTINE_SUSPENDED) return invoked
        return COROUTINE_SUSPENDED
    }

    /**
     * The new instance shares this instance's action and definition but is bound to the given
     * completion. The value is stored in a field of the new instance, not of this one.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val seed = 11442469009118L
        val lambda = ConnectLambda(
            ReflectionHelper.findField(-889900696401027352L, seed)
                .get(this) as Function3<LifetimeDefinition, CoroutineScope, Continuation<*>, *>,
            ReflectionHelper.findField(-889857571028648718L, seed).get(this) as LifetimeDefinition,
            completion
        )
        ReflectionHelper.findField(-888952545269624574L, seed).set(lambda, value)
        return lambda as Continuation<Unit>
    }

    /**
     * Reflectively creates a bound instance from scope and continuation, then runs it with Unit.
     * The cast throws ClassCastException if the looked-up method returns anything other than a
     * ConnectLambda.
     */
    fun createAndRun(seed: Long, scope: CoroutineScope, continuation: Continuation<*>): Any? {
        val arguments = ReflectionHelper.packArgs(scope, continuation)
        val createMethod = ReflectionHelper.findMethod(6594429759616043582L, seed)
        val created = try {
            createMethod.invoke(this, *arguments)
        } catch (e: InvocationTargetException) {
            // Unwrapping the reflective wrapper lets callers catch the exception the target
            // actually threw.
            throw e.targetException
        }
        val lambda = created as ConnectLambda
        val runArguments = ReflectionHelper.packArgs(Unit)
        val runMethod = ReflectionHelper.findMethod(6594509910416079837L, seed)
        return try {
            runMethod.invoke(lambda, *runArguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    /**
     * This is the Function2 entry point; the casts throw ClassCastException for a wrong scope or
     * continuation type. The first argument is a key derived from the seed by XOR.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val seed = 100489536421867L
        val arguments = ReflectionHelper.packArgs(seed xor 0x7f52c6c46116L, p1 as CoroutineScope, p2 as Continuation<*>)
        val method = ReflectionHelper.findMethod(4220714611906348425L, seed)
        return try {
            method.invoke(this, *arguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    companion object {
        /**
         * Built once with the companion. Each character is XORed with 105 combined with one of
         * seven masks picked by index % 7; for example, index 9 gives 9 % 7 = 2, mask 34, and 105
         * xor 34 = 75.
         */
        private val illegalStateMessage: String = run {
            val chars = "".toCharArray()
            var index = 0
            // decodes in place; the first character is decoded before the length is checked
            do {
                val mask = when (index % 7) {
                    0 -> 87
                    1 -> 7
                    2 -> 34
                    3 -> 95
                    4 -> 22
                    5 -> 120
                    else -> 6
                }
                chars[index] = (chars[index].code xor (105 xor mask)).toChar()
                index++
            } while (index < chars.size)
            String(chars).intern()
        }
    }
}
