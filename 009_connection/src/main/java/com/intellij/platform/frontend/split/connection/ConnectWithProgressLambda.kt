/*
 * Connects to a host inside a three-argument suspend lambda. It calls
 * ClientToHostConnector.connectWithProgressDialog with a lifetime, a scope and a StateFlow read
 * from fields. It passes the returned ProtocolConnectionData's original URL, with another field
 * value, to a reflectively found static method. It then hands the data and a new
 * ConnectionDataLambda to a reflectively found handler. An int state records progress: 1 after the
 * connector call is started, and 2 after the handler is started. The createAndRun method builds
 * and starts a fresh instance, while invoke routes the Function3 call through a reflective method.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.intellij.platform.frontend.split.connection

import com.intellij.ide.reflect.support.ReflectionHelper
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.connection.ClientToHostConnector
import com.jetbrains.thinclient.connection.ProtocolConnectionData
import com.jetbrains.thinclient.connection.ThinClientConnectionInfoProvider
import java.lang.reflect.InvocationTargetException
import kotlin.KotlinNothingValueException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.jvm.internal.nullOutSpilledVariable
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Lambda connecting to the host with a progress dialog.
 */
internal class ConnectWithProgressLambda(
    @JvmField internal val flow: StateFlow<ThinClientConnectionInfoProvider>,
    @JvmField internal val session: ThinClientEndpoint,
    continuation: Continuation<in ConnectWithProgressLambda>?,
) : SuspendLambda(3, continuation as Continuation<Any?>?), Function3<Lifetime, CoroutineScope, Continuation<*>, Any?> {

    @JvmField internal var savedLifetime: Any? = null
    @JvmField internal var label = 0
    @JvmField internal var savedScope: Any? = null
    @JvmField internal var savedData: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val seed = 38950792824186L
        // This key is passed to the handler together with the data and this continuation.
        val derivedKey = seed xor 0x2dca35e75402L
        val markers = FlowGuard.markers()
        val lifetime = ReflectionHelper.findField(-9220887761986457592L, seed).get(this) as Lifetime
        val scope = ReflectionHelper.findField(-9220804660146608998L, seed).get(this) as CoroutineScope
        // a non-null guard skips the state dispatch and hands back this continuation
        if (markers != null) return this
        // State 0 starts the connection. State 1 is the resumption after the connector suspended
        // and yields its result. State 2 is a resumption after the handler, which only rethrows a
        // failure or throws KotlinNothingValueException. Any other state throws
        // IllegalStateException.
        val connected: Any? = when (ReflectionHelper.findField(-9220727314496882467L, seed).getInt(this)) {
            0 -> {
                result.throwOnFailure()
                val connector = ClientToHostConnector
                val providersFlow = ReflectionHelper.findField(-9220645572312820739L, seed).get(this) as StateFlow<*>
                // Lifetime and scope are cleared and the state set to 1 before connecting, so a
                // resume goes to branch 1 and the connector is not called again.
                ReflectionHelper.findField(-9220887761986457592L, seed).set(this, nullOutSpilledVariable(lifetime))
                ReflectionHelper.findField(-9220804660146608998L, seed).set(this, nullOutSpilledVariable(scope))
                ReflectionHelper.findField(-9220727314496882467L, seed).setInt(this, 1)
                // the suspending connector is called directly with this continuation
                val connect = connector::connectWithProgressDialog
                    as Function4<Lifetime, CoroutineScope, StateFlow<*>, Continuation<*>, Any?>
                val connecting = connect.invoke(lifetime, scope, providersFlow, this)
                // When the connector finishes without suspending, its result flows straight on to
                // the URL and handler steps below.
                if (connecting === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                connecting
            }
            1 -> {
                result.throwOnFailure()
                result.value
            }
            2 -> {
                ReflectionHelper.findField(-9219339351773665866L, seed).get(this) as ProtocolConnectionData
                result.throwOnFailure()
                throw KotlinNothingValueException()
            }
            else -> throw IllegalStateException(illegalStateMessage)
        }
        // This cast throws ClassCastException if the connector or resume produced anything other
        // than ProtocolConnectionData.
        val data = connected as ProtocolConnectionData
        val urlArguments = ReflectionHelper.packArgs(
            ReflectionHelper.findField(-9220563548610471149L, seed).get(this),
            data.connectionData.originalUrl
        )
        val urlMethod = ReflectionHelper.findMethod(-9219388550598234766L, seed)
        try {
            // The null receiver means the URL method is static; its return value is ignored.
            urlMethod.invoke(null, *urlArguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        if (markers != null) throw KotlinNothingValueException()
        // The handler's receiver is read from a static field, again through a null receiver.
        val handlerOwner = ReflectionHelper.findField(-8682693462080628532L, seed).get(null)
        val function = ConnectionDataLambda(data, null)
        // The state is set to 2 and the spilled values are cleared before the handler runs, so its
        // resumption lands in branch 2.
        ReflectionHelper.findField(-9220887761986457592L, seed).set(this, nullOutSpilledVariable(lifetime))
        ReflectionHelper.findField(-9220804660146608998L, seed).set(this, nullOutSpilledVariable(scope))
        ReflectionHelper.findField(-9219339351773665866L, seed).set(this, nullOutSpilledVariable(data))
        ReflectionHelper.findField(-9220727314496882467L, seed).setInt(this, 2)
        val handleArguments = ReflectionHelper.packArgs(data, function, derivedKey, this)
        val handleMethod = ReflectionHelper.findMethod(-9219255627469197282L, seed)
        val handled = try {
            handleMethod.invoke(handlerOwner, *handleArguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        // A handler that returns a value instead of suspending is treated as impossible and throws
        // KotlinNothingValueException.
        if (handled !== COROUTINE_SUSPENDED) throw KotlinNothingValueException()
        return COROUTINE_SUSPENDED
    }

    /**
     * Copies this instance's flow and endpoint into a fresh lambda bound to the continuation. It
     * stores lifetime and scope in that lambda, then starts it with Unit through a reflectively
     * found method.
     */
    fun createAndRun(seed: Long, lifetime: Lifetime, scope: CoroutineScope, continuation: Continuation<*>): Any? {
        val lambda = ConnectWithProgressLambda(
            ReflectionHelper.findField(-5718461691430100137L, seed).get(this) as StateFlow<ThinClientConnectionInfoProvider>,
            ReflectionHelper.findField(-5718546120732480583L, seed).get(this) as ThinClientEndpoint,
            continuation as Continuation<in ConnectWithProgressLambda>
        )
        ReflectionHelper.findField(-5718852753193058142L, seed).set(lambda, lifetime)
        ReflectionHelper.findField(-5718654722327129040L, seed).set(lambda, scope)
        val arguments = ReflectionHelper.packArgs(Unit)
        val method = ReflectionHelper.findMethod(-5718295167963492514L, seed)
        return try {
            method.invoke(lambda, *arguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    /**
     * The lifetime, scope and continuation are forwarded with a key derived from the seed by XOR;
     * reflective wrapping is removed from thrown exceptions.
     */
    override fun invoke(p1: Lifetime, p2: CoroutineScope, p3: Continuation<*>): Any? {
        val seed = 134786642490477L
        val arguments = ReflectionHelper.packArgs(seed xor 0x72d57fc81bdL, p1, p2, p3)
        val method = ReflectionHelper.findMethod(3537717352158986502L, seed)
        return try {
            method.invoke(this, *arguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    companion object {
        /**
         * The message is built once. Each character is XORed with 36 combined with a mask picked
         * by index % 7; for example, index 3 gives mask 68, and 36 xor 68 = 96.
         */
        private val illegalStateMessage: String = run {
            val chars = "".toCharArray()
            var index = 0
            // decodes in place; the first character is decoded before the length is checked
            do {
                val mask = when (index % 7) {
                    0 -> 126
                    1 -> 66
                    2 -> 74
                    3 -> 68
                    4 -> 68
                    5 -> 58
                    else -> 45
                }
                chars[index] = (chars[index].code xor (36 xor mask)).toChar()
                index++
            } while (index < chars.size)
            String(chars).intern()
        }
    }
}
