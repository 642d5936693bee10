/*
 * Serves one browser resource request by forwarding it over the rd model and streaming the answer
 * back to CEF. processRequest starts the resourceRequest task, and its success handler stores
 * responseModel before calling callback.Continue(), so CEF's later calls to getResponseHeaders and
 * readResponse depend on that order. readResponse drains a local ByteBuffer and, when it is empty,
 * asks nextDataChunk for up to one buffer of bytes, using a short chunk to detect the end. Both
 * tasks live on one lifetime, which cancel terminates.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import java.nio.ByteBuffer
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse

private val LOG = logger<FrontendCefResourceHandler>()

/**
 * browserId and requestId appear only in the debug log prefix. frame is sent along with the
 * converted request. callbackScheduler is where the results of both tasks are delivered.
 */
class FrontendCefResourceHandler(
  private val browserId: Int,
  private val model: RdCefBrowser,
  private val frame: RdCefFrame?,
  private val requestId: Long,
  private val callbackScheduler: IScheduler,
) : CefResourceHandler {
  private companion object {
    /**
     * Filled once in init with 31 entries. decryptString reads it by slot, and stringCache, which
     * has the same size, holds each decoded result.
     */
    private val encodedStrings: Array<String?>
    private val stringCache: Array<String?>

    // Unpacks the encoded string table: length-prefixed chunks, each xor-masked
    init {
      val strings = arrayOfNulls<String>(31)
      var index = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 5
      var position = -1
      var xorKey = 95
      var secondPart = false
      while (true) {
        // Each chunk is unmasked with xorKey xor a mask chosen by the char's position mod 7.
        position++
        val chunk = data.substring(position, position + chunkLength).toCharArray()
        var charIndex = 0
        do {
          val mask = when (charIndex % 7) {
            0 -> 9
            1 -> 95
            2 -> 93
            3 -> 116
            4 -> 55
            else -> 21
          }
          chunk[charIndex] = (chunk[charIndex].code xor (xorKey xor mask)).toChar()
          charIndex++
        } while (charIndex < chunk.size)
        strings[index++] = String(chunk).intern()
        position += chunkLength
        // The char right after a chunk holds the next chunk's length. When the data runs out, the
        // second source is read with its own key and starting length, and then the loop stops.
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (secondPart) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = 2
        position = -1
        xorKey = 99
        secondPart = true
      }
      encodedStrings = strings
      stringCache = arrayOfNulls(31)
    }

    // Decodes an entry of the string table on first use and caches it
    fun decryptString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits pick the slot, and it must fall in 0..30, or the array access throws.
      val slot = (id xor key xor 0xffff8b66.toInt()) and 0xffff
      if (stringCache[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = when (chars[0].code and 0xff) {
          0 -> 133; 1 -> 51; 2 -> 46; 3 -> 136; 4 -> 70; 5 -> 56; 6 -> 20; 7 -> 76
          8 -> 14; 9 -> 140; 10 -> 168; 11 -> 57; 12 -> 71; 13 -> 190; 14 -> 67; 15 -> 54
          16 -> 107; 17 -> 225; 18 -> 30; 19 -> 23; 20 -> 238; 21 -> 195; 22 -> 117; 23 -> 250
          24 -> 241; 25 -> 126; 26 -> 101; 27 -> 9; 28 -> 38; 29 -> 65; 30 -> 118; 31 -> 242
          32 -> 239; 33 -> 29; 34 -> 194; 35 -> 207; 36 -> 16; 37 -> 145; 38 -> 230; 39 -> 172
          40 -> 15; 41 -> 36; 42 -> 221; 43 -> 174; 44 -> 3; 45 -> 4; 46 -> 180; 47 -> 204
          48 -> 32; 49 -> 232; 50 -> 18; 51 -> 19; 52 -> 228; 53 -> 123; 54 -> 182; 55 -> 169
          56 -> 93; 57 -> 91; 58 -> 86; 59 -> 138; 60 -> 197; 61 -> 61; 62 -> 209; 63 -> 246
          64 -> 165; 65 -> 128; 66 -> 233; 67 -> 1; 68 -> 45; 69 -> 157; 70 -> 227; 71 -> 193
          72 -> 181; 73 -> 173; 74 -> 178; 75 -> 106; 76 -> 132; 77 -> 255; 78 -> 63; 79 -> 94
          80 -> 72; 81 -> 176; 82 -> 102; 83 -> 24; 84 -> 82; 85 -> 202; 86 -> 129; 87 -> 96
          88 -> 231; 89 -> 103; 90 -> 88; 91 -> 203; 92 -> 68; 93 -> 26; 94 -> 171; 95 -> 148
          96 -> 11; 97 -> 75; 98 -> 122; 99 -> 240; 100 -> 135; 101 -> 163; 102 -> 28; 103 -> 222
          104 -> 2; 105 -> 149; 106 -> 192; 107 -> 247; 108 -> 97; 109 -> 113; 110 -> 248; 111 -> 252
          112 -> 216; 113 -> 167; 114 -> 206; 115 -> 8; 116 -> 48; 117 -> 74; 118 -> 150; 119 -> 146
          120 -> 7; 121 -> 77; 122 -> 236; 123 -> 89; 124 -> 127; 125 -> 112; 126 -> 226; 127 -> 251
          128 -> 5; 129 -> 205; 130 -> 64; 131 -> 156; 132 -> 125; 133 -> 220; 134 -> 183; 135 -> 201
          136 -> 214; 137 -> 114; 138 -> 87; 139 -> 10; 140 -> 199; 141 -> 184; 142 -> 35; 143 -> 99
          144 -> 100; 145 -> 253; 146 -> 152; 147 -> 130; 148 -> 161; 149 -> 98; 150 -> 224; 151 -> 137
          152 -> 213; 153 -> 116; 154 -> 166; 155 -> 104; 156 -> 159; 157 -> 170; 158 -> 115; 159 -> 43
          160 -> 186; 161 -> 58; 162 -> 39; 163 -> 244; 164 -> 69; 165 -> 111; 166 -> 234; 167 -> 200
          168 -> 52; 169 -> 162; 170 -> 25; 171 -> 44; 172 -> 188; 173 -> 158; 174 -> 177; 175 -> 229
          176 -> 34; 177 -> 160; 178 -> 62; 179 -> 31; 180 -> 198; 181 -> 131; 182 -> 81; 183 -> 185
          184 -> 141; 185 -> 219; 186 -> 134; 187 -> 249; 188 -> 151; 189 -> 53; 190 -> 78; 191 -> 105
          192 -> 59; 193 -> 49; 194 -> 119; 195 -> 95; 196 -> 22; 197 -> 21; 198 -> 153; 199 -> 175
          200 -> 47; 201 -> 124; 202 -> 42; 203 -> 211; 204 -> 189; 205 -> 27; 206 -> 50; 207 -> 85
          208 -> 143; 209 -> 154; 210 -> 121; 211 -> 142; 212 -> 196; 213 -> 13; 214 -> 79; 215 -> 191
          216 -> 237; 217 -> 55; 218 -> 147; 219 -> 83; 220 -> 37; 221 -> 66; 222 -> 41; 223 -> 208
          224 -> 243; 225 -> 108; 226 -> 120; 227 -> 210; 228 -> 17; 229 -> 223; 230 -> 40; 231 -> 110
          232 -> 245; 233 -> 164; 234 -> 218; 235 -> 155; 236 -> 90; 237 -> 33; 238 -> 80; 239 -> 179
          240 -> 235; 241 -> 6; 242 -> 92; 243 -> 0; 244 -> 73; 245 -> 254; 246 -> 84; 247 -> 217
          248 -> 187; 249 -> 109; 250 -> 60; 251 -> 139; 252 -> 212; 253 -> 215; 254 -> 12
          else -> 144
        }
        // The two starting keys come from the low and high bytes of seed xor key, each reduced by
        // shift and wrapped into 0..255.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd chars use separate running keys. Each key is rotated right by 3 within 8
        // bits and mixed with the char just decoded, so every char depends on all earlier chars of
        // the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The result is cached, so each slot is decoded at most once.
        stringCache[slot] = String(chars).intern()
      }
      return stringCache[slot]!!
    }
  }

  // Both rd tasks are bound to this lifetime.
  private val lifetime = LifetimeDefinition()

  // Assigned only in the success handler of processRequest. Reading it before then throws
  // UninitializedPropertyAccessException.
  private lateinit var responseModel: RdCefResponse

  // The registry value is in KiB, with a default of 16 and a range of 1..1024. For example, 16
  // gives 16384 bytes per request.
  private val packetSize = Registry.intValue(
    decryptString(-1437051480 - 59331, 1437182550 - 45718, 117687836010113L.toInt()), 16, 1, 1024) * 1024
  // Flipping right away sets the limit to 0, so remaining() is 0 and the first readResponse
  // fetches a chunk.
  private val buffer = ByteBuffer.allocate(packetSize).flip()

  // Set once a fetched chunk leaves the buffer partly unfilled. After that, an empty buffer ends
  // the stream.
  private var eof = false

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { decryptString(-1820693370 - 42248, -1820693370 - 53615, 59723340991499L.toInt()) + request }
    val rd = RdCefResourceRequest(
      request.toModel(),
      frame
    )

    // The result is handled on callbackScheduler. CEF waits until Continue or cancel is called.
    model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, rd) {
      when (it) {
        is RdTaskResult.Success -> {
          responseModel = it.value
          log { decryptString(-1114357140 - 41362, 1114357140 + 45344, 48912201952172L.toInt()) + responseModel.printToString() }
          // A negative status from the model aborts the request instead of producing headers.
          if (responseModel.status < 0) {
            callback.cancel()
          }
          else {
            callback.Continue()
          }
        }
        is RdTaskResult.Cancelled -> {
          log { decryptString(-95156820 - 29267, -95156820 - 2057, 69703119411246L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decryptString(1301394030 - 48226, -1301394030 + 47476, 91941063589240L.toInt()) }
          callback.cancel()
        }
      }
    }
    // Returning true tells CEF the request is taken and will be answered through the callback.
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { decryptString(1973258850 - 20783, 1973258850 - 33210, 32918951080512L.toInt()) }
    response.error = CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode)
    response.status = responseModel.status
    response.statusText = responseModel.statusText
    response.mimeType = responseModel.mimeType
    // If a header name repeats, associate keeps only the last value.
    response.headerMap = responseModel.headers.associate { it.name to it.value }
    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    // Bytes already buffered are served before anything new is fetched.
    val remaining = buffer.remaining()
    if (remaining > 0) {
      // For example, with bytesToRead 8192 and 16384 buffered, 8192 are copied and 8192 stay for
      // the next call.
      val chunk = minOf(bytesToRead, remaining)
      buffer.get(dataOut, 0, chunk)
      bytesRead.set(chunk)

      log {
        decryptString(1288418100 - 28246, 1288418100 - 35340, 105504583241633L.toInt()) + chunk +
        decryptString(1288418100 - 28247, -1288418100 + 20866, 105504583241633L.toInt())
      }
      return true
    }

    // Returning false with 0 bytes read tells CEF the response is complete.
    bytesRead.set(0)
    if (eof) {
      log { decryptString(-522051810 + 42439, -522051810 + 38810, 99480554524568L.toInt()) }
      return false
    }

    // clear resets the position to 0 and the limit to capacity, so put can fill the whole buffer.
    buffer.clear()
    log { decryptString(100006410 + 3547, 100006410 + 28939, 67594095266975L.toInt()) }
    // Returning true with 0 bytes read makes CEF wait for callback.Continue(), and then it calls
    // readResponse again to read the new bytes.
    responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) {
      when (it) {
        is RdTaskResult.Success -> {
          // With a capacity of 16384, a 5000-byte chunk leaves space and sets eof. A full
          // 16384-byte chunk does not, so one more fetch follows.
          buffer.put(it.value)
          // a chunk that does not fill the buffer is the last one
          eof = buffer.hasRemaining()
          // flip sets the limit to the number of bytes just written, so the next readResponse
          // serves exactly those bytes.
          buffer.flip()
          log { decryptString(-354937560 + 29996, 354937560 - 52510, 31422335615268L.toInt()) + eof }
          callback.Continue()
        }
        is RdTaskResult.Cancelled -> {
          log { decryptString(-1970506380 + 50014, -1970506380 + 44873, 19333618250659L.toInt()) }
          callback.cancel()
        }
        is RdTaskResult.Fault -> {
          log { decryptString(1740740670 - 20509, -1740740670 + 13446, 20704296616799L.toInt()) }
          callback.cancel()
        }
      }
    }
    return true
  }

  // Terminating the shared lifetime ends the subscriptions of any pending task started on it.
  override fun cancel() {
    log { decryptString(-859950270 - 30185, 859950270 + 32746, 2500530943521L.toInt()) }
    lifetime.terminate()
  }

  // The message lambda runs only when debug logging is on, so no string is built or decoded
  // otherwise. Each line is prefixed with browserId and requestId.
  private fun log(messageProvider: () -> String) {
    if (LOG.isDebugEnabled) {
      LOG.debug(decryptString(-1433119380 + 57622, 1433119380 - 56404, 13487630368233L.toInt()) + browserId +
                decryptString(-1433119380 + 57621, -1433119380 + 52024, 13487630368233L.toInt()) + requestId +
                decryptString(-1433119380 + 57620, -1433119380 + 54767, 13487630368233L.toInt()) + messageProvider())
    }
  }
}
