package com.jetbrains.thinclient.actions.internal

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * The internal file-transfer simulation: generates a test file of [fileSize] bytes, starts its transfer, waits until the
 * transfer has ended and deletes the file.
 */
internal class FileTransferSimulationActionPerformed(private val fileSize: Long) {
  suspend fun invokeSuspend() {
    val file = TransferFileGenerator(fileSize).run()
    val transferred = CompletableFuture<Unit>()
    // coroutineScope returns only after the launched transfer has ended, so the file is not
    // cleaned up while the transfer still runs.
    coroutineScope {
      launch {
        try {
          TransferOpenStep(file.name, fileSize).run()
          transferred.complete(Unit)
        }
        catch (e: Throwable) {
          // Every failure, cancellation included, goes to the future instead of failing the scope,
          // so the awaiter learns of it.
          transferred.completeExceptionally(e)
        }
      }
      TransferAwaiter(transferred).run()
    }
    TransferCleanup(file).run()
  }

  companion object {
    /** Guard read before each step; it is always set here, so every step runs. */
    @JvmStatic
    fun controlFlag(): Any? = Unit
  }
}
