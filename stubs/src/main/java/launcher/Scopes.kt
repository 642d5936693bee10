// Stand-in for the host platform: the coroutine scopes the host hands to services.
package launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking

object Scopes {
  @JvmStatic
  fun newScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  /** Waits until every coroutine launched in the scope so far has finished. */
  @JvmStatic
  fun awaitChildren(scope: CoroutineScope) = runBlocking { scope.coroutineContext.job.children.forEach { it.join() } }
}
