/*
 * Creates a test file of the given size through FileTransferSimulation, returning the file.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulation
import java.io.File

internal class TransferFileGenerator(
    private val fileSize: Long,
) {

    fun run(): File {
        // Runs without checking the control flag, unlike the other transfer steps.
        return FileTransferSimulation.generateTestFile(fileSize)
    }
}
