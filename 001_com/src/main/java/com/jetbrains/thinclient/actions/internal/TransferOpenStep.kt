package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi

internal class TransferOpenStep(
    private val fileName: String,
    private val fileSize: Long,
) {

    suspend fun run() {
        // The step is skipped while the control flag is unset.
        if (FileTransferSimulationActionPerformed.controlFlag() == null) return
        val api = FileTransferSimulationApi.getInstance()
        api.launchTransfer(false, fileName, fileSize)
    }
}
