// Stand-in for the host platform: the fingerprints of client sessions, kept in each session's log folder as JSON.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import java.nio.file.Path
import kotlin.io.path.readText
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class Fingerprint(val fingerprint: String)

class FingerprintJsonManager {
  /** The fingerprints in [file] (a JSON list); an unreadable file holds none unless [strict]. */
  fun getFingerprints(file: Path, strict: Boolean): List<Fingerprint> = try {
    json.decodeFromString<List<Fingerprint>>(file.readText())
  }
  catch (e: Exception) {
    if (strict) throw e else emptyList()
  }

  companion object {
    const val SESSIONS_JSON: String = "sessions.json"
    private val json = Json { ignoreUnknownKeys = true }
  }
}
