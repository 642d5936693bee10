package com.intellij.cwm.connection.lobby

import com.sun.net.httpserver.HttpServer
import launcher.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.InetSocketAddress
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

class LobbyJobsTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `registered lobby client stops at its hidden strings before any request`() {
    val requests = CopyOnWriteArrayList<String>()
    // Port 0 lets the system pick a free port.
    val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
      // Records each path and answers 404 with no body.
      createContext("/api") { exchange -> requests += exchange.requestURI.path; exchange.sendResponseHeaders(404, -1); exchange.close() }
      start()
    }
    System.setProperty("lobby.url", "http://localhost:${server.address.port}/api/s-1")
    try {
      val bytes = ByteArrayOutputStream()
      assertEquals(0, Main.run(PrintStream(bytes, true), dir.toString(), "lobby", "getSessionToken", "one-time"))
      val out = bytes.toString()
      assertTrue(out.contains("as LobbyServerSessionGuestClientConfigurationForAuthorization"), out)
      assertTrue(out.contains("failed: java.lang.ExceptionInInitializerError <- java.lang.StringIndexOutOfBoundsException"), out)
      // No request may reach the server.
      assertEquals(emptyList<String>(), requests.toList())
    }
    finally {
      System.clearProperty("lobby.url")
      // stop(0) closes at once, without waiting for open exchanges.
      server.stop(0)
    }
  }
}
