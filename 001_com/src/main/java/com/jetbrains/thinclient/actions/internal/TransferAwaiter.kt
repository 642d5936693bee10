package com.jetbrains.thinclient.actions.internal

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.future.await

internal class TransferAwaiter(
    private val future: CompletableFuture<Unit>,
) {

    suspend fun run() {
        // The step is skipped while the control flag is unset.
        if (FileTransferSimulationActionPerformed.controlFlag() == null) return
        future.await()
    }
}
