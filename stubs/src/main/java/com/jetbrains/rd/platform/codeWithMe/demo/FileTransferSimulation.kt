// Stand-in for the host platform: the file-transfer simulation of the collaboration demo (files of zeros, moved between two folders).
package com.jetbrains.rd.platform.codeWithMe.demo

import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption

object FileTransferSimulation {
  /** A new temporary file of [size] zero bytes. */
  fun generateTestFile(size: Long): File {
    val file = File.createTempFile("transfer-", ".bin")
    java.io.RandomAccessFile(file, "rw").use { it.setLength(size) }
    return file
  }
}

class FileTransferSimulationApi {
  /** Where transferred files arrive (the setting `transfer.target`, else a temporary folder). */
  val targetDir: File by lazy { System.getProperty("transfer.target")?.let(::File) ?: Files.createTempDirectory("transfer-target").toFile() }

  /** Copies the file [fileName] of the temporary folder to the other side; [toClient] names the direction. */
  suspend fun launchTransfer(toClient: Boolean, fileName: String, fileSize: Long) {
    val source = File(System.getProperty("java.io.tmpdir"), fileName)
    require(source.length() == fileSize) { "$fileName has ${source.length()} bytes, not $fileSize" }
    Files.copy(source.toPath(), targetDir.resolve(fileName).toPath(), StandardCopyOption.REPLACE_EXISTING)
    println("transferred $fileName ($fileSize bytes) to the ${if (toClient) "client" else "host"}")
  }

  companion object {
    private val instance = FileTransferSimulationApi()

    @JvmStatic
    fun getInstance(): FileTransferSimulationApi = instance
  }
}
