/*
 * Reacts to connection state changes for the current client session. A Declined state is turned
 * into a Terminated state and passed to set, and a Terminated state is mapped to a ConnectionCode
 * and handled on the EDT. processConnectionCode either shows a guest dialog or calls the close
 * callback; on the terminal path that callback exits the application. Text for the name, the
 * bundle keys and the error messages comes from a companion string table. That table is built once
 * when the class loads and each entry is decoded on first use.
 */
package com.intellij.cwm.connection.frontend.split

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.exception.UnableToConnectException
import com.jetbrains.thinclient.connection.state.IdeConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("OPT_IN_USAGE")
internal class CwmConnectionState(cs: CoroutineScope) :
  IdeConnectionState(cs) {

  /**
   * Computed once at construction, so the current session must already have a client id. The value
   * is a table string followed by that client id.
   */
  override val name: String =
    "${decryptString(-2012186640 - 15251, 2012186640 + 1933, 103008483415242L.toInt())}${ClientSessionsUtil.getCurrentSession(application).clientId.value}"

  /**
   * Only Declined and Terminated are acted on; every other state kind is ignored. A Declined state
   * is rewritten as Terminated before it is passed to set.
   */
  override suspend fun handleStateChange(state: ConnectionStateKind) {
    when (state) {
      is ConnectionStateKind.Declined -> set(state.toTerminated())
      is ConnectionStateKind.Terminated -> handleTerminalState(state.exitCode, state.message)
      else -> {}
    }
  }

  override suspend fun handleTerminalState(exitCode: Int, message: String?) {
    // processConnectionCode asserts the EDT, so this switch is required. The any() modality lets
    // the dialogs open even while a modal dialog is showing.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      val code = toConnectionCode(exitCode)
      // The exit callback receives the raw exitCode, not the mapped ConnectionCode.
      processConnectionCode(code, message) { exitApplication(exitCode) }
    }
  }

  /**
   * Must run on the EDT. Dialog codes pass onClose as the OK action, and the cancel and disconnect
   * codes call it directly. When onClose is null, those codes only show their dialog or do
   * nothing.
   */
  fun processConnectionCode(
    connectionCode: ConnectionCode,
    message: String?,
    onClose: (() -> Unit)? = null,
  ) {
    ThreadingAssertions.assertEventDispatchThread()
    // This one key is shared by every table lookup in this method; each call's index and key
    // together pick the slot.
    val key = 25526724775774L.toInt()
    // Any code not listed below falls to the else branch, which throws IllegalStateException with
    // this state's name and the code.
    when (connectionCode) {
      // These two codes neither show a dialog nor call onClose, so the application keeps running.
      ConnectionCode.OK,
      ConnectionCode.LAUNCHED_IN_OTHER_PROCESS -> {
      } // do nothing
      ConnectionCode.USER_CANCELED,
      ConnectionCode.CLIENT_DISCONNECTED,
      -> onClose?.invoke()
      ConnectionCode.GUEST_LIMIT_REACHED -> {
        GuestNotifications.showGuestLimitReachedDialog(onOk = onClose)
      }
      ConnectionCode.TWO_CLIENTS_DIFFERENT_NEW_UI -> {
        Messages.showErrorDialog(
          PlatformFrontendSplitBundle.message(decryptString(1734141899, 1734119857, key)),
          PlatformFrontendSplitBundle.message(decryptString(1734141900, -1734137869, key)),
        )
      }
      ConnectionCode.NO_RETRIES_LEFT_EXIT_CODE -> GuestNotifications.showNoRetriesLeftDialog(onOk = onClose)
      // The message is required here because it becomes the session link. A null message makes
      // requireNotNull throw IllegalArgumentException.
      ConnectionCode.SESSION_NOT_FOUND -> GuestNotifications.showSessionNotFoundDialog(
        sessionLink = requireNotNull(message) { decryptString(1734141901, -1734134037, key) },
        onOk = onClose,
      )
      // Both codes show the same declined dialog, even when message is null.
      ConnectionCode.CONNECTION_DECLINED,
      ConnectionCode.OTHER_CONTROLLER_LAUNCHED,
      ->
        GuestNotifications.showCwmConnectionDeclinedDialog(message, onOk = onClose)
      ConnectionCode.FREE_SESSION_ENDED -> {
        GuestNotifications.showFreeSessionEndedDialog(onOk = onClose)
      }
      ConnectionCode.KICKED_BY_HOST -> {
        GuestNotifications.showKickedByHostDialog(onOk = onClose)
      }
      ConnectionCode.HOST_SESSION_ENDED -> {
        GuestNotifications.showSessionEndedByHostDialog(hostUsername = message, onOk = onClose)
      }
      ConnectionCode.HOST_EXIT -> {
        GuestNotifications.showCwmHostExitingDialog(hostUsername = message, onOk = onClose)
      }
      // A null message falls back to bundle text. The resulting text is passed in the
      // guestUsername parameter.
      ConnectionCode.UNEXPECTED_ERROR,
      ConnectionCode.CONNECTION_PROBLEM,
      -> {
        val errorMessage = message ?: CodeWithMeCommonBundle.message(decryptString(1734141902, -1734126367, key))
        GuestNotifications.showCwmErrorDialog(guestUsername = errorMessage, onOk = onClose)
      }
      else -> error("$name${decryptString(1734141903, 1734121506, key)}$connectionCode")
    }
  }

  /**
   * Maps each known decline reason to a ConnectionCode and to the userVisibleMessage of a Declined
   * exception built for that reason. The code's int value becomes the Terminated exit code, which
   * handleTerminalState maps back through toConnectionCode. Any other reason throws
   * IllegalStateException.
   */
  private fun ConnectionStateKind.Declined.toTerminated(): ConnectionStateKind.Terminated {
    val (exitCode, exitMessage) = when (reason) {
      ConnectionDeclineReason.UserDeclined -> {
        ConnectionCode.CONNECTION_DECLINED to UnableToConnectException.Declined(ConnectionDeclineReason.UserDeclined).userVisibleMessage
      }
      ConnectionDeclineReason.GuestLimitReached -> {
        ConnectionCode.GUEST_LIMIT_REACHED to UnableToConnectException.Declined(ConnectionDeclineReason.GuestLimitReached).userVisibleMessage
      }
      ConnectionDeclineReason.OtherControllerLaunched -> {
        ConnectionCode.OTHER_CONTROLLER_LAUNCHED to UnableToConnectException.Declined(ConnectionDeclineReason.OtherControllerLaunched).userVisibleMessage
      }
      ConnectionDeclineReason.HostExit -> {
        ConnectionCode.HOST_EXIT to UnableToConnectException.Declined(ConnectionDeclineReason.HostExit).userVisibleMessage
      }
      else -> {
        error(decryptString(614153648, 614167947, 55199533831470L.toInt()) + reason)
      }
    }
    return ConnectionStateKind.Terminated(exitCode.value, exitMessage)
  }

  private companion object {
    /**
     * Applied cyclically in init: the character at position pos is combined with SEGMENT_MASK[pos
     * % 7] and the segment seed.
     */
    private val SEGMENT_MASK = intArrayOf(124, 120, 6, 97, 87, 54, 76)

    /**
     * Holds 256 entries, so any low byte of a character code, from 0 to 255, is a valid index.
     */
    private val SHIFT_TABLE = intArrayOf(
      118, 209, 213, 220, 162, 229, 88, 153, 112, 18, 192, 219, 252, 87, 7, 249,
      3, 147, 225, 174, 103, 122, 227, 160, 230, 33, 119, 131, 146, 31, 27, 70,
      53, 93, 61, 83, 96, 176, 25, 11, 110, 197, 149, 72, 69, 99, 66, 142,
      182, 95, 2, 241, 248, 129, 237, 44, 52, 244, 135, 120, 130, 216, 189, 106,
      10, 148, 101, 199, 91, 143, 188, 117, 43, 6, 22, 210, 111, 68, 123, 245,
      251, 116, 202, 51, 223, 62, 28, 232, 19, 236, 12, 207, 187, 161, 73, 34,
      137, 39, 239, 50, 48, 136, 158, 185, 63, 115, 35, 90, 145, 157, 94, 23,
      190, 208, 179, 26, 242, 85, 40, 121, 55, 234, 246, 144, 206, 77, 159, 217,
      105, 164, 16, 14, 167, 175, 67, 156, 9, 56, 79, 171, 218, 15, 168, 163,
      38, 4, 177, 92, 151, 49, 198, 1, 98, 132, 100, 224, 36, 193, 165, 194,
      196, 102, 84, 17, 21, 181, 250, 170, 155, 226, 71, 166, 126, 138, 127, 37,
      231, 74, 240, 133, 150, 29, 254, 140, 5, 212, 97, 41, 195, 89, 20, 211,
      78, 238, 113, 214, 108, 65, 8, 46, 228, 215, 204, 45, 24, 233, 13, 47,
      107, 183, 172, 247, 173, 221, 205, 57, 186, 104, 169, 203, 200, 255, 134, 64,
      191, 109, 201, 141, 184, 243, 54, 139, 114, 152, 82, 124, 42, 253, 75, 59,
      180, 60, 32, 86, 125, 58, 76, 154, 178, 80, 128, 235, 30, 222, 81, 0,
    )

    /**
     * Both arrays have 9 slots, and each slot holds the same entry in both arrays. A null in
     * decryptedStrings means that slot has not been decoded yet.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Unpacks the string table from length-prefixed segments.
    init {
      val table = arrayOfNulls<String>(9)
      var count = 0
      // Each segment gives a blob, the length of its first chunk and a seed. After the first
      // chunk, each chunk is preceded by one character whose code is that chunk's length.
      for ((blob, firstLength, seed) in listOf(Triple("", 2, 66), Triple("", 30, 21))) {
        var start = 0
        var length = firstLength
        while (true) {
          // substring throws if a length runs past the end of the blob.
          val chars = blob.substring(start, start + length).toCharArray()
          for (pos in chars.indices) {
            chars[pos] = (chars[pos].code xor (seed xor SEGMENT_MASK[pos % 7])).toChar()
          }
          // More than 9 chunks in total would overflow the table.
          table[count++] = String(chars).intern()
          val next = start + length
          // The loop stops once the next chunk would start at or beyond the end of the blob.
          if (next >= blob.length) break
          length = blob[next].code
          start = next + 1
        }
      }
      encryptedStrings = table
      decryptedStrings = arrayOfNulls(9)
    }

    // Decrypts a table entry on first use and caches the result.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is masked to 16 bits and must land in 0..8, or the array access throws.
      val slot = (index xor key xor 0x2896) and 0xffff
      // A cached entry is returned without decoding it again.
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The shift is chosen by the low byte of the first encoded character.
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      // Even positions start from the low byte of seed xor key, and odd positions start from the
      // next byte. Each start has the shift subtracted and is wrapped back into 0..255.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (pos in chars.indices) {
        if (pos % 2 == 0) {
          chars[pos] = (chars[pos].code xor evenKey).toChar()
          // The next key is the previous 8-bit key rotated right by 3, combined with the
          // just-decoded character. Each character therefore depends on the earlier characters of
          // the same parity, so an entry must be decoded from its start.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
        } else {
          chars[pos] = (chars[pos].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Stores the result, so later calls for the same slot take the cached path above.
      decryptedStrings[slot] = result
      return result
    }
  }
}
