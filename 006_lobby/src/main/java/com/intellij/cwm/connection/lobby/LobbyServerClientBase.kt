package com.intellij.cwm.connection.lobby

import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import kotlinx.serialization.Serializable
import java.net.HttpURLConnection
import java.net.URI
import kotlin.reflect.KClass

/** The lobby server's reply types shared by all requests. */
object LobbyServerApi {
  /** A reply that carries nothing. */
  @Serializable
  class EmptyResponse
}

/** Sends JSON requests to the lobby server of [configuration]. */
abstract class LobbyServerClientBase(protected val baseConfiguration: LobbyServerSessionClientConfigurations) {
  protected val logger: Logger = Logger.getInstance(javaClass)

  /**
   * POSTs [requestString] to the API method [method] under [url] and decodes the reply with [decoder].
   * Returns the decoded reply and the HTTP status; a status outside 2xx and [allowedHttpErrorCodes] throws [ErrorHttpResponseException].
   */
  protected fun <T : Any> jsonPostRequest(
    description: String,
    url: URI,
    method: String,
    requestString: String,
    allowedHttpErrorCodes: Collection<Int>,
    decoder: (String) -> T,
    kClass: KClass<T>,
    additionalHeaders: Map<String, String>,
  ): Pair<T, Int> {
    // Trailing slashes are trimmed so exactly one separates the method, e.g. ".../api/s-1/" +
    // "join" gives ".../api/s-1/join".
    val target = URI(url.toString().trimEnd('/') + "/" + method)
    logger.debug("$description: POST $target")
    val connection = target.toURL().openConnection() as HttpURLConnection
    try {
      connection.requestMethod = "POST"
      // 30 seconds each for connecting and for reading.
      connection.connectTimeout = TIMEOUT_MS
      connection.readTimeout = TIMEOUT_MS
      connection.doOutput = true
      connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
      connection.setRequestProperty("Accept", "application/json")
      additionalHeaders.forEach { (name, value) -> connection.setRequestProperty(name, value) }
      // The body must be written before responseCode, which is what sends the request.
      connection.outputStream.use { it.write(requestString.toByteArray(Charsets.UTF_8)) }
      val code = connection.responseCode
      val ok = code in 200..299
      // errorStream can be null, and a missing body becomes the empty string.
      val body = (if (ok) connection.inputStream else connection.errorStream)?.use { String(it.readAllBytes(), Charsets.UTF_8) } ?: ""
      // An allowed error status falls through, and its body is decoded and returned with the code.
      if (!ok && code !in allowedHttpErrorCodes) {
        // Only the first 200 characters of the body go into the message.
        throw ErrorHttpResponseException(code, "$description failed: HTTP $code ${body.take(200)}".trim())
      }
      val result = try {
        // A blank body is decoded as "{}", so empty replies still decode into types like
        // EmptyResponse.
        decoder(body.ifBlank { "{}" })
      }
      catch (e: IllegalArgumentException) {
        throw IllegalStateException("$description: cannot read the reply as ${kClass.simpleName}: ${e.message}", e)
      }
      return result to code
    }
    finally {
      // Runs on every path, including after a throw.
      connection.disconnect()
    }
  }

  private companion object {
    const val TIMEOUT_MS = 30_000
  }
}
