// Stand-in for the host platform: the MCP server's tool calls. `tool NAME JSON [NAME JSON ...]` calls the registered tools
// one after another on one project (the project rides in the coroutine context) and prints each result as JSON.
package launcher

import com.intellij.mcpserver.McpExpectedError
import com.intellij.mcpserver.McpProjectContextElement
import com.intellij.mcpserver.McpToolset
import com.intellij.mcpserver.annotations.McpTool
import com.intellij.openapi.project.Project
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer
import java.io.PrintStream
import java.lang.classfile.ClassFile
import java.lang.classfile.Instruction
import java.lang.classfile.Opcode
import java.lang.classfile.instruction.ConstantInstruction
import java.lang.classfile.instruction.LoadInstruction
import java.lang.classfile.instruction.OperatorInstruction
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ToolCommand : Command {
  override fun run(project: Project, args: List<String>, out: PrintStream) {
    require(args.isNotEmpty() && args.size % 2 == 0) { "usage: tool NAME JSON [NAME JSON ...]; tools: ${tools().keys.sorted()}" }
    var failures = 0
    for (i in args.indices step 2) {
      out.println("== ${args[i]}")
      out.println(
        try {
          call(project, args[i], args[i + 1])
        } catch (e: McpExpectedError) {
          failures++
          "error: ${e.message}"
        } catch (e: Exception) {
          failures++
          "error: ${e.message ?: e}"
        }
      )
    }
    check(failures == 0) { "$failures tool call(s) failed" }
  }

  companion object {
    @OptIn(ExperimentalSerializationApi::class)
    private val json = Json { prettyPrint = true; encodeDefaults = true; decodeEnumsCaseInsensitive = true }

    /** Every tool of the registered toolsets: name to toolset and method. */
    @JvmStatic
    fun tools(): Map<String, Pair<Any, Method>> =
      Plugins.get().extensions(McpToolset.EXTENSION_POINT_NAME).flatMap { toolset ->
        toolset.javaClass.methods.mapNotNull { m -> m.getAnnotation(McpTool::class.java)?.let { it.name.ifEmpty { m.name } to (toolset to m) } }
      }.toMap()

    /** Calls one tool with JSON arguments, the project in the coroutine context; returns the result as text or JSON. */
    @JvmStatic
    fun call(project: Project, name: String, arguments: String): String = runBlocking(McpProjectContextElement(project)) {
      val (toolset, method) = tools()[name] ?: throw IllegalArgumentException("no MCP tool named $name; tools: ${tools().keys.sorted()}")
      val given = json.parseToJsonElement(arguments.ifBlank { "{}" }).jsonObject
      val parameters = method.parameters.dropLast(1)
      val unknown = given.keys - parameters.map { it.name }.toSet()
      require(unknown.isEmpty()) { "unknown argument(s) $unknown of $name; parameters: ${parameters.map { it.name }}" }
      val defaulted = defaultedParameters(method)
      var mask = 0
      val values = parameters.mapIndexed { i, p ->
        val element = given[p.name]
        when {
          element == null -> {
            require(i in defaulted) { "missing argument '${p.name}' of $name" }
            mask = mask or (1 shl i)
            placeholder(p.type)
          }
          element is JsonNull -> null
          else -> json.decodeFromJsonElement(serializer(p.parameterizedType), element)
        }
      }
      val result = if (mask == 0) {
        invoke(method, toolset, values, emptyList())
      } else {
        val defaults = method.declaringClass.getMethod(method.name + "\$default", method.declaringClass, *method.parameterTypes,
                                                      Int::class.javaPrimitiveType, Any::class.java)
        invoke(defaults, null, listOf(toolset) + values, listOf(mask, null))
      }
      if (result is String) result else json.encodeToString(serializer(result!!.javaClass), result)
    }

    private suspend fun invoke(method: Method, target: Any?, before: List<Any?>, after: List<Any?>): Any? =
      suspendCoroutineUninterceptedOrReturn { continuation: Continuation<Any?> ->
        try {
          method.invoke(target, *(before + continuation + after).toTypedArray())
        } catch (e: InvocationTargetException) {
          throw e.targetException
        }
      }

    private fun placeholder(type: Class<*>): Any? = when (type) {
      Int::class.javaPrimitiveType -> 0
      Boolean::class.javaPrimitiveType -> false
      Long::class.javaPrimitiveType -> 0L
      Double::class.javaPrimitiveType -> 0.0
      else -> null
    }

    /**
     * Indexes of the parameters that have a Kotlin default: the `NAME$default` method tests their bits of the mask
     * (`iload mask; const bit; iand`).
     */
    private fun defaultedParameters(method: Method): Set<Int> {
      val type = method.declaringClass
      val bytes = type.getResourceAsStream(type.simpleName + ".class")?.use { it.readAllBytes() } ?: return emptySet()
      val defaults = ClassFile.of().parse(bytes).methods().firstOrNull { it.methodName().equalsString(method.name + "\$default") }
        ?: return emptySet()
      val maskSlot = 1 + method.parameterTypes.sumOf { if (it == Long::class.javaPrimitiveType || it == Double::class.javaPrimitiveType) 2L else 1L }.toInt()
      val bits = HashSet<Int>()
      var maskLoaded = false
      var constant: Int? = null
      for (element in defaults.code().orElseThrow()) {
        when {
          element is LoadInstruction && element.slot() == maskSlot -> { maskLoaded = true; constant = null }
          maskLoaded && constant == null && element is ConstantInstruction -> constant = (element.constantValue() as? Number)?.toInt()
          maskLoaded && constant != null && element is OperatorInstruction && element.opcode() == Opcode.IAND -> {
            bits += Integer.numberOfTrailingZeros(constant)
            maskLoaded = false
          }
          element is Instruction -> { maskLoaded = false; constant = null }
        }
      }
      return bits
    }
  }
}
