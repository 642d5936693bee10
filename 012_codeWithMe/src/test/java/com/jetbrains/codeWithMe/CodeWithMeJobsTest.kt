package com.jetbrains.codeWithMe

import com.jetbrains.codeWithMe.lobby.CodeWithMeFeature
import com.jetbrains.codeWithMe.lobby.CreateSessionResponse
import com.jetbrains.codeWithMe.lobby.HideableString
import com.jetbrains.codeWithMe.lobby.lobbyModelClientJsonFormat
import kotlinx.serialization.encodeToString
import launcher.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.URI
import java.nio.file.Path

class CodeWithMeJobsTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `chain verification stops at its absent string table`() {
    val bytes = ByteArrayOutputStream()
    // Returns 0 even though the certs job fails; the failure shows only in the printed output.
    assertEquals(0, Main.run(PrintStream(bytes, true), dir.toString(), "certs"))
    val out = bytes.toString()
    // The index 16 and the length 0 must match exactly.
    assertTrue(out.contains("failed: java.lang.ArrayIndexOutOfBoundsException: Index 16 out of bounds for length 0"), out)
  }

  @Test
  fun `session-creation response reads the lobby's JSON, URIs and hidden token as plain strings`() {
    // "unknown" maps to no property, so the format must ignore unknown keys or decoding throws.
    val json = """{"sessionId": "s-1", "joinUrl": "https://localhost/join/s-1", "listenForClientConnectionEndpoint": "wss://localhost/listen",
      "wsRelay": {"relayUrl": "wss://localhost/relay"}, "hostFeaturesToEnable": ["calls"],
      "stunTurnServers": [{"uri": "stun:localhost:3478"}], "sessionOwnerToken": "secret", "unknown": 1}"""
    val response = lobbyModelClientJsonFormat.decodeFromString<CreateSessionResponse>(json)
    assertEquals(URI("https://localhost/join/s-1"), response.joinUrl)
    assertEquals(setOf(CodeWithMeFeature("calls")), response.hostFeaturesToEnable)
    assertEquals(HideableString("secret"), response.sessionOwnerToken)
    // The token compares equal by value, yet toString must not show it.
    assertFalse(response.toString().contains("secret"), response.toString())
    // Encoding and then decoding must give an equal response, URIs and token included.
    assertEquals(response, lobbyModelClientJsonFormat.decodeFromString<CreateSessionResponse>(lobbyModelClientJsonFormat.encodeToString(response)))
  }
}
