/*
 * Picks the terminal connection state reported for a thin-client session and resolves the numbered
 * message strings used for its log and status text. The invoke extension runs the session and maps
 * each way it can end onto a state in ClientConnectionStateService. Terminal connection exceptions
 * are passed to handleUnableToConnect, cancellations are reported as user-cancelled, and any other
 * throwable is logged and reported as an unexpected error. Message text comes from decrypt, which
 * fills a per-index cache on first use.
 */
package com.intellij.platform.frontend.split.connection

import com.intellij.platform.split.connection.impl.exception.TerminalConnectionException
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.ThinClientConnectionInfoProvider
import com.jetbrains.thinclient.connection.exception.ConnectionTerminatedForciblyException
import com.jetbrains.thinclient.connection.exception.UnableToConnectException
import com.jetbrains.thinclient.connection.state.ClientConnectionStateService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException

internal class ConnectionStateUpdater internal constructor(
  private val session: ThinClientSession,
) {

  /**
   * The catch clauses are tried in order, so Throwable must stay last; placed earlier it would
   * also swallow the terminal-exception and cancellation cases.
   */
  suspend operator fun CoroutineScope.invoke() {
    try {
      val connectionInfo = ThinClientConnectionInfoProvider(session.connectionUri)
      // runSession takes a StateFlow, so the single provider is wrapped in one; it is typed as
      // read-only, so nothing here emits a new value.
      val connectionInfoState: StateFlow<ThinClientConnectionInfoProvider> = MutableStateFlow(connectionInfo)
      session.runSession(connectionInfoState, session.connectionOptions)
    } catch (e: TerminalConnectionException) {
      handleUnableToConnect(e)
    } catch (e: CancellationException) {
      // A cancellation is expected only once the scope is no longer active.
      val active: Boolean = coroutineContext.isActive
      // The assertion checks that the scope is already inactive before the user-cancelled state is
      // recorded.
      ThinClientSession.LOG.assertTrue(!active, decrypt(-739103730 - 27475, 739103730 + 18831, STRING_SALT.toInt()))
      ClientConnectionStateService.setTerminalState(
        ConnectionCode.USER_CANCELED.value,
        PlatformFrontendSplitBundle.message(decrypt(-739103730 - 27476, 739103730 + 26085, STRING_SALT.toInt()))
      )
    } catch (e: Throwable) {
      ThinClientSession.LOG.error(decrypt(-739103730 - 27477, 739103730 + 24417, STRING_SALT.toInt()), e)
      // localizedMessage may be null, and that null is passed on as the state's message.
      ClientConnectionStateService.setTerminalState(ConnectionCode.UNEXPECTED_ERROR.value, e.localizedMessage)
    }
  }

  /**
   * Only the two subtypes checked here change anything; any other TerminalConnectionException
   * returns without setting a state.
   */
  private suspend fun CoroutineScope.handleUnableToConnect(e: TerminalConnectionException) {
    if (e is UnableToConnectException) {
      ClientConnectionStateService.setState(e.toTerminalState())
    } else if (e is ConnectionTerminatedForciblyException) {
      e.terminationAction.runAfterTermination()
    }
  }

  companion object {
    private const val STRING_SALT: Long = 30141341363704L

    private val DECODE_KEYS: IntArray = intArrayOf(242, 37, 13, 140, 181, 24, 239, 34, 114, 121, 76, 131, 214, 243, 112, 138, 179, 106, 192, 19, 225, 226, 21, 245, 182, 65, 230, 235, 218, 71, 253, 151, 133, 23, 240, 202, 178, 96, 166, 195, 103, 79, 193, 55, 217, 82, 47, 196, 39, 56, 197, 4, 99, 198, 173, 52, 95, 8, 142, 210, 241, 123, 188, 48, 12, 80, 40, 9, 118, 72, 169, 111, 135, 66, 160, 208, 117, 238, 68, 51, 161, 172, 44, 157, 105, 94, 33, 211, 75, 63, 84, 158, 58, 18, 27, 97, 35, 170, 229, 126, 30, 49, 165, 25, 233, 199, 43, 120, 149, 64, 29, 145, 38, 249, 14, 174, 77, 20, 185, 53, 100, 107, 50, 254, 129, 42, 89, 155, 122, 248, 163, 246, 61, 41, 141, 176, 36, 104, 148, 15, 171, 124, 154, 221, 232, 183, 46, 11, 109, 153, 31, 194, 180, 186, 184, 189, 127, 115, 222, 102, 215, 252, 91, 137, 3, 136, 144, 17, 152, 2, 5, 168, 62, 150, 255, 187, 88, 78, 143, 219, 224, 90, 32, 59, 156, 175, 247, 159, 190, 162, 22, 231, 203, 108, 87, 237, 1, 251, 206, 212, 250, 139, 16, 220, 70, 93, 209, 83, 98, 234, 205, 0, 10, 128, 60, 116, 134, 101, 146, 201, 45, 216, 167, 57, 28, 69, 164, 54, 81, 86, 26, 7, 227, 74, 236, 204, 92, 191, 130, 125, 200, 177, 213, 85, 228, 244, 6, 223, 132, 113, 73, 207, 67, 147, 119, 110)

    /**
     * Filled once by init and then only read; decryptedStrings is a lazy cache with one slot per
     * entry.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Unpacks the string table from two length-prefixed data blocks.
    init {
      // Four slots are allocated, so each block's chunks plus the second block's must fit in four
      // entries.
      val strings = arrayOfNulls<String>(4)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 23
      var position = -1
      var xorKey = 46
      var secondBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask cycles through seven values by character position and is combined with the
          // block's xorKey.
          val mask = when (index % 7) {
            0 -> 57
            1 -> 36
            2 -> 70
            3 -> 107
            4 -> 62
            5 -> 67
            else -> 51
          }
          chars[index] = (chars[index].code xor (xorKey xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          // The character after a chunk holds the length of the next chunk.
          chunkLength = data[position].code
          continue
        }
        // The loop stops after the second block is used up; the first time through, the state is
        // reset for the second block.
        if (secondBlock) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = 20
        position = -1
        xorKey = 94
        secondBlock = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(4)
    }

    private fun decrypt(id: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits are kept, and the result must fall in 0..3 to index the tables; for
      // example, a combined value of 0x10002 gives index 2.
      val index = (id xor salt xor 0x2d43) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val key = DECODE_KEYS[chars[0].code and 0xff]
        val mixed = seed xor salt
        // A negative result wraps into 0..255; for example, 10 - 200 = -190 becomes 66.
        var evenKey = (mixed and 0xff) - key
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key uses the second byte of mixed instead of the low byte.
        var oddKey = ((mixed and 0xffff) ushr 8) - key
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and mixed with the character just
            // produced, so each output depends on earlier ones of the same parity. For example,
            // key 66 rotates to 72 before the xor.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The result is stored, so later calls with the same index skip the loop and return the
        // cached string.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
