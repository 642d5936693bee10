/*
 * Reports host-side client connect and disconnect events to a lobby server, looks up and joins
 * sessions, removes a session and exchanges a one-time token for a session token. Every call
 * builds a LobbyRequest against sessionUrl and sends it through the base class's jsonPostRequest,
 * decoding the JSON reply with lobbyModelClientJsonFormat. Most calls go through
 * postWithErrorResponseHandle, which turns an HTTP 404 into LobbySessionNotFoundException. Connect
 * and disconnect first send a request carrying the host fingerprint and update token, then fall
 * back to a shorter request on IOException. Log and precondition messages come from a companion
 * string table that is decoded on first use and cached.
 */
package com.intellij.cwm.connection.lobby

import com.intellij.cwm.connection.lobby.request.ClientConnected2LobbyRequest
import com.intellij.cwm.connection.lobby.request.ClientConnectedLobbyRequest
import com.intellij.cwm.connection.lobby.request.ClientDisconnected2LobbyRequest
import com.intellij.cwm.connection.lobby.request.ClientDisconnectedLobbyRequest
import com.intellij.cwm.connection.lobby.request.GetSessionTokenLobbyRequest
import com.intellij.cwm.connection.lobby.request.JoinSessionLobbyRequest
import com.intellij.cwm.connection.lobby.request.LobbyRequest
import com.intellij.cwm.connection.lobby.request.RemoveSessionLobbyRequest
import com.intellij.cwm.connection.lobby.request.SessionInfoLobbyRequest
import com.intellij.remoteDev.downloader.exceptions.ErrorHttpResponseException
import com.jetbrains.codeWithMe.lobby.ClientConnectedRequest
import com.jetbrains.codeWithMe.lobby.ClientConnectedRequest2
import com.jetbrains.codeWithMe.lobby.ClientDisconnectedRequest
import com.jetbrains.codeWithMe.lobby.ClientDisconnectedRequest2
import com.jetbrains.codeWithMe.lobby.CodeWithMeTransport
import com.jetbrains.codeWithMe.lobby.HideableString
import com.jetbrains.codeWithMe.lobby.JoinRequest
import com.jetbrains.codeWithMe.lobby.JoinResponse
import com.jetbrains.codeWithMe.lobby.RemoveSessionRequest
import com.jetbrains.codeWithMe.lobby.SessionAuthTokenResponse
import com.jetbrains.codeWithMe.lobby.SessionInfoRequest
import com.jetbrains.codeWithMe.lobby.SessionInfoResponse
import com.jetbrains.codeWithMe.lobby.lobbyModelClientJsonFormat
import kotlinx.serialization.decodeFromString
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URISyntaxException

/**
 * Host-only operations check that the configuration is HostLobbyServerClientConfiguration, and
 * getSessionToken checks for the guest authorization configuration, so one instance serves one
 * role.
 */
internal class LobbyServerSessionClientImpl(private val configuration: LobbyServerSessionClientConfigurations) : LobbyServerClientBase(configuration), LobbyServerSessionClient {
  /**
   * Builds a new URI from apiBaseUrl on every access, so a malformed base URL surfaces as
   * URISyntaxException on each request rather than at construction.
   */
  override val sessionUrl: URI
    @Throws(URISyntaxException::class)
    get() = URI(configuration.apiBaseUrl)

  /**
   * Failures are logged rather than thrown, with two exceptions: a wrong configuration type, and
   * an error raised by the fallback request.
   */
  override fun clientConnected(transport: CodeWithMeTransport,
                               connectionClientId: String,
                               connectedClientMoniker: String?,
                               connectedUserSubject: String?) {
    // This precondition sits outside the try, so its IllegalArgumentException reaches the caller
    // instead of being logged below.
    require(configuration is HostLobbyServerClientConfiguration) { decryptString(-1743747411, -1743747680, 1743740965) }
    try {
      val hostConfiguration = configuration as HostLobbyServerClientConfiguration
      // Moniker and subject are wrapped in HideableString only when present, and a null argument
      // stays null in the request.
      val requestObject = ClientConnectedRequest2(
        hostConfiguration.hostFingerprint,
        hostConfiguration.sessionUpdateToken,
        transport,
        connectionClientId,
        connectedClientMoniker?.let { HideableString(it) },
        connectedUserSubject?.let { HideableString(it) }
      )
      val request: LobbyRequest = ClientConnected2LobbyRequest(sessionUrl, requestObject)
      postWithErrorResponseHandle<LobbyServerApi.EmptyResponse>(request)
    }
    catch (e: IOException) {
      logger.info(decryptString(-1743747414, 1743739839, 1743740965), e)
      // The fallback sends only transport and client id, without the host fingerprint or update
      // token.
      val requestObject: LobbyRequest = ClientConnectedLobbyRequest(sessionUrl, ClientConnectedRequest(transport, connectionClientId))
      // An exception thrown here is not caught by the Throwable handler below and propagates to
      // the caller.
      jsonPostRequest(requestObject.kind.description, requestObject.url, requestObject.method,
                      requestObject.requestString, requestObject.allowedHttpErrorCodes,
                      { lobbyModelClientJsonFormat.decodeFromString<LobbyServerApi.EmptyResponse>(it) },
                      LobbyServerApi.EmptyResponse::class, requestObject.additionalHeaders)
    }
    catch (e: Throwable) {
      // Catches any other failure of the first request, including LobbySessionNotFoundException
      // from a 404, and only logs it.
      logger.warn(decryptString(-1743747413, -1743746829, 1743740965), e)
    }
  }


  /**
   * Follows the same two-step pattern as clientConnected, adding connection time and disconnect
   * reason to both request shapes.
   */
  override fun clientDisconnected(transport: CodeWithMeTransport,
                                  connectionTimeMs: Long,
                                  disconnectReason: String,
                                  connectionClientId: String,
                                  disconnectedClientMoniker: String?,
                                  disconnectedUserSubject: String?) {
    require(configuration is HostLobbyServerClientConfiguration) { decryptString(-1162902390, 1162902416, 1162895880) }
    try {
      val hostConfiguration = configuration as HostLobbyServerClientConfiguration
      val requestObject = ClientDisconnectedRequest2(
        hostConfiguration.hostFingerprint,
        hostConfiguration.sessionUpdateToken,
        transport,
        connectionTimeMs,
        disconnectReason,
        connectionClientId,
        disconnectedClientMoniker?.let { HideableString(it) },
        disconnectedUserSubject?.let { HideableString(it) }
      )
      val request: LobbyRequest = ClientDisconnected2LobbyRequest(sessionUrl, requestObject)
      postWithErrorResponseHandle<LobbyServerApi.EmptyResponse>(request)
    }
    catch (e: IOException) {
      logger.info(decryptString(-1162902391, -1162873809, 1162895880), e)
      // The older request keeps the timing and reason fields but drops the fingerprint, the update
      // token and the optional moniker and subject.
      val requestObject: LobbyRequest = ClientDisconnectedLobbyRequest(sessionUrl,
                                                                       ClientDisconnectedRequest(transport, connectionTimeMs, disconnectReason, connectionClientId))
      jsonPostRequest(requestObject.kind.description, requestObject.url, requestObject.method,
                      requestObject.requestString, requestObject.allowedHttpErrorCodes,
                      { lobbyModelClientJsonFormat.decodeFromString<LobbyServerApi.EmptyResponse>(it) },
                      LobbyServerApi.EmptyResponse::class, requestObject.additionalHeaders)
    }
    catch (e: Throwable) {
      logger.warn(decryptString(-1162902392, 1162890829, 1162895880), e)
    }
  }

  /**
   * A 404 from the server surfaces as LobbySessionNotFoundException, and other errors propagate
   * unchanged.
   */
  override fun sessionInfo(request: SessionInfoRequest): SessionInfoResponse {
    val lobbyRequest: LobbyRequest = SessionInfoLobbyRequest(sessionUrl, request)
    return postWithErrorResponseHandle<SessionInfoResponse>(lobbyRequest)
  }

  override fun join(request: JoinRequest): JoinResponse {
    val lobbyRequest: LobbyRequest = JoinSessionLobbyRequest(sessionUrl, request)
    return postWithErrorResponseHandle<JoinResponse>(lobbyRequest)
  }

  /**
   * Unlike connect and disconnect, nothing is caught here, so every failure reaches the caller.
   */
  override fun removeSession() {
    require(configuration is HostLobbyServerClientConfiguration) { decryptString(632057587, -632057367, -632059791) }
    val hostConfiguration = configuration as HostLobbyServerClientConfiguration
    val requestObject = RemoveSessionRequest(
      hostConfiguration.hostFingerprint,
      hostConfiguration.sessionUpdateToken,
    )
    val request: LobbyRequest = RemoveSessionLobbyRequest(sessionUrl, requestObject)
    postWithErrorResponseHandle<LobbyServerApi.EmptyResponse>(request)
  }

  override fun getSessionToken(oneTimeToken: String): SessionAuthTokenResponse {
    require(configuration is LobbyServerSessionGuestClientConfigurationForAuthorization) {
      decryptString(-2100280266, 2100289687, 2100273842)
    }
    // Calls jsonPostRequest directly instead of postWithErrorResponseHandle, so a 404 is not
    // translated into LobbySessionNotFoundException.
    val request: LobbyRequest = GetSessionTokenLobbyRequest(sessionUrl, oneTimeToken)
    return jsonPostRequest(request.kind.description, request.url, request.method,
                           request.requestString, request.allowedHttpErrorCodes,
                           { lobbyModelClientJsonFormat.decodeFromString<SessionAuthTokenResponse>(it) },
                           SessionAuthTokenResponse::class, request.additionalHeaders).first
  }  

  /**
   * Reified so that TResp can be both the decode target and the class token passed to
   * jsonPostRequest; only the first element of the returned pair is used.
   */
  private inline fun <reified TResp : Any> postWithErrorResponseHandle(request: LobbyRequest): TResp {
    try {
      return jsonPostRequest(request.kind.description, request.url, request.method,
                             request.requestString, request.allowedHttpErrorCodes,
                             { lobbyModelClientJsonFormat.decodeFromString<TResp>(it) }, TResp::class, request.additionalHeaders).first
    }
    catch (e: ErrorHttpResponseException) {
      // Only HTTP_NOT_FOUND is mapped, and any other response code rethrows the original
      // exception.
      when (e.responseCode) {
        HttpURLConnection.HTTP_NOT_FOUND -> throw LobbySessionNotFoundException(e.presentableMessage, e)
        else -> throw e
      }
    }
  }

  // Packed string table; entries are decoded lazily on first use and cached.
  companion object {
    /**
     * Cycled by offset % 7 when unpacking, so the eighth character of a chunk reuses the first
     * mask.
     */
    private val CHUNK_MASKS = intArrayOf(11, 51, 127, 109, 1, 7, 23)

    /**
     * Holds 256 entries, indexed by the low byte of an entry's first character, so every possible
     * index is in range.
     */
    private val KEY_SHIFTS = intArrayOf(
      37, 48, 42, 207, 142, 123, 95, 179, 21, 160,
      242, 124, 158, 185, 121, 113, 9, 92, 111, 27,
      102, 176, 250, 73, 169, 202, 14, 97, 25, 204,
      74, 30, 88, 118, 137, 181, 82, 26, 197, 40,
      69, 239, 45, 220, 107, 234, 148, 106, 199, 206,
      114, 219, 178, 147, 77, 68, 131, 151, 38, 218,
      128, 125, 100, 10, 167, 134, 156, 223, 180, 132,
      31, 12, 245, 165, 56, 195, 55, 54, 249, 254,
      43, 255, 194, 170, 116, 163, 166, 177, 110, 3,
      41, 4, 127, 16, 112, 76, 190, 49, 98, 29,
      152, 235, 87, 89, 5, 236, 173, 209, 145, 201,
      233, 172, 203, 11, 150, 188, 6, 60, 208, 224,
      33, 164, 83, 171, 232, 248, 133, 189, 251, 96,
      1, 174, 93, 183, 222, 217, 79, 44, 252, 146,
      229, 162, 52, 94, 149, 18, 154, 246, 182, 51,
      240, 122, 227, 244, 7, 34, 135, 159, 231, 22,
      46, 91, 81, 53, 65, 101, 200, 39, 75, 59,
      211, 63, 2, 8, 212, 61, 143, 35, 78, 71,
      241, 0, 119, 67, 80, 23, 215, 99, 84, 210,
      58, 140, 192, 186, 144, 230, 57, 129, 238, 243,
      226, 198, 168, 62, 196, 225, 24, 141, 13, 247,
      64, 237, 228, 216, 70, 175, 85, 20, 130, 36,
      104, 72, 161, 105, 120, 66, 17, 19, 109, 193,
      108, 90, 155, 214, 32, 136, 213, 50, 157, 153,
      15, 28, 115, 184, 126, 103, 117, 138, 187, 253,
      221, 205, 191, 139, 47, 86
    )

    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // Both arrays have 17 slots, so decryptString can only address slots 0 through 16.
      val strings = arrayOfNulls<String>(17)
      val count = unpackStrings("", 13, 118, strings, 0)
      // Starts at the count returned by the first call, so the second batch follows the first
      // without overlap.
      unpackStrings("", 54, 98, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(17)
    }

    // Splits a packed string into chunks; each chunk after the first is prefixed by its length.
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var chunkLength = firstLength
      // Starts at -1 because the loop increments position first; on later passes that increment
      // skips the length character that precedes each chunk.
      var position = -1
      while (true) {
        position++
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        for (offset in chars.indices) {
          // Each character is XORed with key XOR the mask for its offset; for example, offset 8
          // uses mask index 1 (51), so with key 5 the character is XORed with 54.
          chars[offset] = (chars[offset].code xor (key xor CHUNK_MASKS[offset % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        position += chunkLength
        // After a chunk ends, the character at position gives the next chunk's length. For
        // example, with firstLength 3 the chunk covers indices 0 to 2, index 3 holds the next
        // length, and that chunk starts at index 4.
        if (position >= packed.length) return count
        chunkLength = packed[position].code
      }
    }

    /**
     * Results are cached per slot, so the key and seed only affect the first call for a slot, and
     * later calls return the stored string.
     */
    private fun decryptString(selector: Int, key: Int, seed: Int): String {
      // Callers must pass values whose slot falls within 0 to 16. For example, selector XOR seed
      // equal to 0xffffe68b gives slot 0, and 0xffffe68a gives slot 1.
      val slot = (selector xor seed xor 0xffffe68b.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The shift depends on the stored first character, which is read before any character is
        // changed.
        val shift = KEY_SHIFTS[chars[0].code and 0xff]
        val mixed = key xor seed
        // Uses the low byte of key XOR seed minus the shift, wrapped into 0 to 255; for example,
        // 10 - 37 = -27 becomes 229.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // Uses the second byte of key XOR seed for characters at odd positions, with the same
        // wraparound.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // Rotates the key right by three bits within a byte, then mixes in the character just
            // decoded, so each key depends on every earlier decoded character of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Storing the result here means later calls for this slot skip decoding entirely.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
