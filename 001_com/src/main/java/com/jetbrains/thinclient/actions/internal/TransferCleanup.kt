package com.jetbrains.thinclient.actions.internal

import java.io.File

internal class TransferCleanup(
    private val file: File,
) {

    fun run() {
        // The step is skipped while the control flag is unset.
        if (FileTransferSimulationActionPerformed.controlFlag() == null) return
        file.delete()
    }
}
