package com.intellij.cwm.connection.lobby

import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.lobby.SessionAuthTokenResponse
import com.jetbrains.codeWithMe.lobby.lobbyModelClientJsonFormat
import com.sun.net.httpserver.HttpServer
import launcher.Main
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.PrintStream
import java.net.InetSocketAddress
import java.net.URI
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

class LobbyJobsTest {
  @TempDir
  lateinit var dir: Path

  private val requests = CopyOnWriteArrayList<String>()

  /** A lobby on localhost: `/api/gone/...` answers 404, `/api/busy/...` 409, anything else 200 with a session token. */
  private val server = HttpServer.create(InetSocketAddress("localhost", Integer.getInteger("lobby.test.port", 0)), 0).apply {
    createContext("/api") { exchange ->
      val body = exchange.requestBody.readAllBytes().decodeToString()
      requests += "${exchange.requestMethod} ${exchange.requestURI.path} ${exchange.requestHeaders.getFirst("Authorization")} $body"
      val (code, reply) = when {
        exchange.requestURI.path.startsWith("/api/gone") -> 404 to "no session"
        exchange.requestURI.path.startsWith("/api/busy") -> 409 to """{"sessionToken": {"token": "t-busy"}}"""
        else -> 200 to """{"sessionToken": {"token": "t-1", "userName": "Ann"}, "extra": true}"""
      }
      val bytes = reply.toByteArray()
      exchange.sendResponseHeaders(code, bytes.size.toLong())
      exchange.responseBody.use { it.write(bytes) }
    }
    start()
  }

  private val base = "http://localhost:${server.address.port}/api"

  @AfterEach
  fun stop() = server.stop(0)

  @Test
  fun `registered lobby client stops at its hidden strings before any request`() {
    System.setProperty("lobby.url", "$base/s-1")
    try {
      val bytes = ByteArrayOutputStream()
      assertEquals(0, Main.run(PrintStream(bytes, true), dir.toString(), "lobby", "getSessionToken", "one-time"))
      val out = bytes.toString()
      assertTrue(out.contains("as LobbyServerSessionGuestClientConfigurationForAuthorization"), out)
      assertTrue(out.contains("failed: java.lang.ExceptionInInitializerError <- java.lang.StringIndexOutOfBoundsException"), out)
      assertEquals(emptyList<String>(), requests.toList())
    }
    finally {
      System.clearProperty("lobby.url")
    }
  }

  private class Client(url: String) : LobbyServerClientBase(LobbyServerSessionGuestClientConfigurationForAuthorization(url)) {
    fun post(url: URI, method: String, allowed: Set<Int> = emptySet()) =
      jsonPostRequest("token request", url, method, "{}", allowed, { lobbyModelClientJsonFormat.decodeFromString<SessionAuthTokenResponse>(it) },
                      SessionAuthTokenResponse::class, mapOf("Authorization" to "Bearer one-time"))
  }

  @Test
  fun `JSON POST goes to the API method, decodes the reply, and maps error statuses`() {
    val client = Client(base)
    val (reply, code) = client.post(URI("$base/s-1/"), "getSessionToken")
    assertEquals(200, code)
    assertEquals(LobbyUserInfo("Ann", null), reply.sessionToken.asUserInfo())
    assertEquals("POST /api/s-1/getSessionToken Bearer one-time {}", requests.single())

    val gone = assertThrows<ErrorHttpResponseException> { client.post(URI("$base/gone"), "join") }
    assertEquals(404, gone.responseCode)
    assertTrue((gone as Any) is IOException)
    assertEquals(409 to "t-busy", client.post(URI("$base/busy"), "join", setOf(409)).let { it.second to it.first.sessionToken.token.value })
  }
}
