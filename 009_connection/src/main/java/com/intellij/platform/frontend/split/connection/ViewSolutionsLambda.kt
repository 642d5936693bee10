/*
 * A two-argument suspend lambda that asks ThinClientRdProjectViewSession.Companion to view
 * solutions for its ProtocolConnectionData. Its state machine runs on a label read and written by
 * reflection. State 0 starts the call, and state 1 handles a resume after suspension. When a
 * marker from ConnectionStrings is present, the call is skipped entirely. Starting the lambda
 * creates a fresh copy bound to the given completion and then resumes that copy with Unit. Every
 * path that does not suspend ends in an exception.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.reflection.support.ReflectionHelper
import com.jetbrains.thinclient.connection.ProtocolConnectionData
import com.jetbrains.thinclient.connection.ThinClientRdProjectViewSession
import java.lang.reflect.InvocationTargetException
import kotlin.KotlinNothingValueException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

private class ViewSolutionsLambda(
    private val connectionData: ProtocolConnectionData,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<*>, Any?> {
    private var state0: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val seed = 94289319621899L
        // A non-null marker skips the state machine; outcome then stays as this lambda, so
        // execution falls through to the final throw.
        val markers = ConnectionStrings.flowMarkers()
        val suspended = COROUTINE_SUSPENDED
        var outcome: Any? = this
        if (markers == null) {
            when (ReflectionHelper.field(-1117233626865393480L, seed).getInt(this)) {
                0 -> {
                    // getOrThrow rethrows a failure passed in on resume before any work starts.
                    result.getOrThrow()
                    val companion = ThinClientRdProjectViewSession.Companion
                    val data = ReflectionHelper.field(-1117304354579985827L, seed)
                        .get(this) as ProtocolConnectionData
                    // The label is set to 1 before the call, so a resume after suspension goes to
                    // state 1 and not back to the start.
                    ReflectionHelper.field(-1117233626865393480L, seed).setInt(this, 1)
                    // The suspend call is made with this lambda as its continuation.
                    @Suppress("UNCHECKED_CAST")
                    val viewSolutions = companion::viewSolutions as (ProtocolConnectionData, Continuation<Any?>) -> Any?
                    outcome = viewSolutions(data, this)
                }

                1 -> {
                    // On resume a failure is rethrown here; a normal value is treated as
                    // impossible and raises KotlinNothingValueException.
                    result.getOrThrow()
                    throw KotlinNothingValueException()
                }

                else -> {
                    // Any label other than 0 or 1 is an invalid state.
                    throw IllegalStateException(decodedString)
                }
            }
        }
        // Only a suspension is returned to the caller; an immediate normal return from
        // viewSolutions, or the skipped path, throws below.
        if (outcome === suspended) {
            return suspended
        }
        throw KotlinNothingValueException()
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> = ViewSolutionsLambda(
        ReflectionHelper.field(-42830796942916284L, 10752398260754L).get(this) as ProtocolConnectionData,
        completion as Continuation<Any?>,
    )

    /**
     * Creates a fresh instance through a method found by id, passing the scope and completion, and
     * then resumes it with Unit through a second method found by id. The result is
     * COROUTINE_SUSPENDED or whatever that resume throws.
     */
    fun invokeViewSolutions(
        scope: CoroutineScope,
        seed: Long,
        completion: Continuation<Any?>?,
    ): Any? {
        val createArgs = ReflectionHelper.packArgs(scope, completion)
        val createMethod = ReflectionHelper.method(-1340645980489556476L, seed)
        val created = try {
            createMethod(this, *createArgs)
        } catch (error: InvocationTargetException) {
            throw error.targetException
        } as ViewSolutionsLambda
        // Unit is the value the new instance is first resumed with; state 0 only checks it for
        // failure.
        val completed = ReflectionHelper.packArgs(Unit)
        val resumeMethod = ReflectionHelper.method(-1340551429507228997L, seed)
        return try {
            resumeMethod(created, *completed)
        } catch (error: InvocationTargetException) {
            throw error.targetException
        }
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<*>): Any? {
        val seed = 438208494644L
        // Arguments are packed as the scope, a seed derived from this method's seed by XOR, and
        // the continuation, in that order.
        val args = ReflectionHelper.packArgs(p1, seed xor 0xee7f5a1427L, p2)
        val invoked = ReflectionHelper.method(-485654124096999885L, seed)
        return try {
            invoked(this, *args)
        } catch (error: InvocationTargetException) {
            throw error.targetException
        }
    }

    private companion object {
        // Decoded when the class is loaded, from the encoded literal as compiled.
        private val decodedString: String = run {
            val chars = "".toCharArray()
            var index = 0
            do {
                // The mask repeats every seven characters, so the character at position 7 uses the
                // same mask as the character at position 0.
                val mask = when (index % 7) {
                    0 -> 80
                    1 -> 94
                    2 -> 88
                    3 -> 94
                    4 -> 112
                    5 -> 65
                    else -> 24
                }
                // Each character is XORed with 19 combined with the mask for its position.
                chars[index] = (chars[index].code xor (19 xor mask)).toChar()
                index++
            } while (index < chars.size)
            // Interning makes this string share one instance with any equal interned string.
            String(chars).intern()
        }
    }
}
