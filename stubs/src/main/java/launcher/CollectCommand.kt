// Stand-in for the host platform: `collect POINT [MILLIS]` runs each suspend lambda registered on POINT in a coroutine scope,
// as the host does while a frontend is connected, and cancels it after MILLIS.
package launcher

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import java.io.PrintStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

class CollectCommand : Command {
  override fun run(project: Project, args: List<String>, out: PrintStream) {
    val point = args.firstOrNull() ?: throw IllegalArgumentException("usage: collect POINT [MILLIS]")
    val millis = args.getOrNull(1)?.toLong() ?: 200L
    val extensions = ExtensionPointName.create<Any>(point).extensionList
    out.println("$point: ${extensions.size} registered")
    runBlocking {
      for (extension in extensions) {
        @Suppress("UNCHECKED_CAST")
        val lambda = extension as Function2<CoroutineScope, Continuation<Any?>, Any?>
        val outcome = async(Dispatchers.Default) {
          runCatching { suspendCoroutineUninterceptedOrReturn<Any?> { c -> lambda.invoke(this, c) } }
        }
        delay(millis)
        val name = extension.javaClass.simpleName
        if (outcome.isCompleted) {
          val result = outcome.await()
          out.println("$name: " + (result.exceptionOrNull()?.let { "failed: " + Invocations.describe(it) } ?: "ended: ${result.getOrNull()}"))
        }
        else {
          outcome.cancel()
          out.println("$name: still collecting after $millis ms; cancelled")
        }
      }
    }
  }
}
