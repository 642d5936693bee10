package com.intellij.cwm.connection.frontend.split

import launcher.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path

class GuestJobsTest {
  @TempDir
  lateinit var dir: Path

  private fun start(vararg args: String): String {
    val bytes = ByteArrayOutputStream()
    assertEquals(0, Main.run(PrintStream(bytes, true), dir.toString(), *args))
    return bytes.toString()
  }

  @Test
  fun `registered call-room provider reads the connection's room and the connection state stops at its hidden strings`() {
    val file = dir.resolve("host.json")
    // The room URL is read from connection.jitsiRoomUrl; the product block completes the file.
    Files.writeString(file, """{"connection": {"originalUrl": "tcp://localhost:5990", "sessionId": "s", "jitsiRoomUrl": "https://localhost:8443/room-7"},
      "product": {"name": "Test IDE", "effectivePlatformPrefix": "IDE", "releaseVersion": 1, "releaseDate": "2026-01-15"}}""")
    // The connection file is found through this system property.
    System.setProperty("connection.file", file.toString())
    val jitsi = start("service", "com.intellij.cwm.frontend.telephony.JitsiUrlProvider", "getJitsiUrl")
    // The output must name the implementation, then the result on the next line.
    assertTrue(jitsi.contains("JitsiUrlProviderImpl\nresult: https://localhost:8443/room-7"), jitsi)

    val state = start("service", "com.jetbrains.thinclient.connection.state.IdeConnectionState", "handleTerminalState", "7", "link")
    // The run still exits 0; the failure shows only as the printed exception chain.
    assertTrue(state.contains("failed: java.lang.ExceptionInInitializerError <- java.lang.StringIndexOutOfBoundsException"), state)
  }
}
