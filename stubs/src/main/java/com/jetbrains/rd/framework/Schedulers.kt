// Stand-in for the host platform: schedulers of rd handlers.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import kotlinx.coroutines.launch

/** Runs queued actions one after another in the background while the lifetime lives. */
fun createBackgroundScheduler(lifetime: Lifetime, name: String): IScheduler {
  val queue = kotlinx.coroutines.channels.Channel<() -> Unit>(kotlinx.coroutines.channels.Channel.UNLIMITED)
  lifetime.coroutineScope.launch(kotlinx.coroutines.CoroutineName(name)) { for (action in queue) action() }
  return object : IScheduler {
    override fun queue(action: () -> Unit) {
      queue.trySend(action)
    }
  }
}
