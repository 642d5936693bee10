// Stand-in for the host platform: how the launcher calls a job's method by name, suspend functions included.
package launcher

import java.io.PrintStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.URI
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking

object Invocations {
  /** Calls [name] on [target] with [args] converted to its parameter types and prints the result or the failure. */
  @JvmStatic
  fun callAndPrint(target: Any, name: String, args: List<String>, out: PrintStream) {
    val method = target.javaClass.methods.firstOrNull {
      (it.name == name || it.name.startsWith("$name-")) && parameterCount(it) == args.size
    } ?: throw IllegalArgumentException("no method $name with ${args.size} arguments in ${target.javaClass.name}")
    try {
      val result = call(method, target, args.mapIndexed { i, a -> convert(a, method.parameterTypes[i]) })
      // an array (of primitives too) prints its items
      out.println("result: " + java.util.Arrays.deepToString(arrayOf(result)).removeSurrounding("[", "]"))
    }
    catch (t: Throwable) {
      out.println("failed: " + describe(t))
    }
  }

  /** The failure and its causes, in one line. */
  @JvmStatic
  fun describe(t: Throwable): String = generateSequence(t) { it.cause }.joinToString(" <- ")

  private fun isSuspend(method: Method) = method.parameterTypes.lastOrNull() == Continuation::class.java

  private fun parameterCount(method: Method) = method.parameterCount - if (isSuspend(method)) 1 else 0

  private fun call(method: Method, target: Any, args: List<Any?>): Any? = try {
    if (!isSuspend(method)) method.invoke(target, *args.toTypedArray())
    else runBlocking { suspendCoroutineUninterceptedOrReturn { c -> method.invoke(target, *args.toTypedArray(), c) } }
  }
  catch (e: InvocationTargetException) {
    throw e.targetException
  }

  private fun convert(value: String, type: Class<*>): Any? = when {
    value == "null" && !type.isPrimitive -> null
    type == String::class.java -> value
    type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> value.toInt()
    type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType -> value.toLong()
    type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType -> value.toBooleanStrict()
    type == URI::class.java -> URI(value)
    type.isEnum -> type.enumConstants.first { (it as Enum<*>).name == value }
    value == "{}" -> type.getConstructor().newInstance()
    else -> throw IllegalArgumentException("cannot pass '$value' as ${type.name}")
  }
}
