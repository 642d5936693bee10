/*
 * Serves the remote side's SSH agent requests from the local machine. When a client app session
 * starts, it registers identity-listing and signing handlers on a background scheduler and keeps
 * the model's enabled flag in step with the forwarding setting. Each request goes through
 * configureConnectionWithUserNotification. That method stops when forwarding is off, reuses stored
 * parameters that still validate, or else shows a modal auth dialog and records the choice.
 * createConnectionFromParams then builds a connection either from a shared isolated agent loaded
 * with one key file or from the platform's agent proxy connector. Failures become notifications
 * plus empty or failure replies, and log and message texts come from the companion's
 * decryptString.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.platform.split.connection.impl.ConnectionFlowService
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

/**
 * Session listener whose coroutine scope is passed to every auth dialog it opens.
 */
class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {
  /**
   * Created once, on the first SpecifiedKey connection, and then shared by all later requests;
   * because it keeps state between requests, createConnectionFromParams clears its keys before
   * adding a new one. The lambda gives createConnector the agent binaries directory from
   * MsysSshAgentBinariesLocator as a File.
   */
  private val getIsolatedAgentConnector: IsolatedSshAgentConnector by lazy {
    val askPassSupport = IsolatedSshAgentConnector.createIdeaAskPassSupport()
    IsolatedSshAgentConnector.createConnector(askPassSupport) {
      MsysSshAgentBinariesLocator.getMsysSshAgentDirectory().toFile()
    }
  }

  /**
   * Wraps pair.first from SshConnectionService's agentProxyConnectorFactory in an AgentProxy;
   * pair.second only reaches the trace log. When the factory yields null and the guard holds, it
   * logs at debug, shows an information notification and returns null.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    val stringKey = 124187511119461L
    val guard = IsolatedSshAgentConnector.guard() != null
    val pair = SshConnectionService.getInstance().agentProxyConnectorFactory.get()
    if (pair != null) {
      if (guard && logger.isTraceEnabled)
        logger.trace(decryptString(-1468255691, 1468262827, stringKey.toInt()) + pair.second)
      return SshAgentConnectionOverProxy(AgentProxy(pair.first))
    }
    else if (guard) {
      if (logger.isDebugEnabled) logger.debug(decryptString(-1468255690, -1468243774, stringKey.toInt()), null)
      notify(PlatformFrontendSplitBundle.message(decryptString(-1468255689, -1468267750, stringKey.toInt())),
             NotificationType.INFORMATION)
    }
    return null
  }

  /**
   * Runs once per app session; everything it creates is bound to the given lifetime.
   */
  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    // Both request handlers run on this per-lifetime scheduler rather than on the thread that
    // delivers the call, so they can block on agent I/O and on the dialog.
    val someScheduler = createBackgroundScheduler(lifetime, javaClass.name)
    val sshAgentProxyModel = session.protocol.sshAgentProxyModel

    // Handlers are installed before enabled is first set, so they are already in place when the
    // model reports forwarding as on.
    initCallbacks(sshAgentProxyModel, someScheduler)


    // The initial value comes from the settings; later changes arrive only through the listener
    // below.
    val isForwardingEnabled = SshAgentForwardingSettings.getInstance().forwardingEnabled
    sshAgentProxyModel.enabled.set(isForwardingEnabled)

    // The bus connection is disposed with a disposable nested in the session lifetime, so the
    // listener stops writing to this session's model once the session ends.
    application.messageBus.connect(lifetime.createNestedDisposable())
      .subscribe(SshAgentForwardingSettingsListener.TOPIC, object : SshAgentForwardingSettingsListener {
        override fun forwardingEnabledChanged(enabled: Boolean) {
          sshAgentProxyModel.enabled.set(enabled)
        }
      })
  }

  private fun initCallbacks(sshAgentProxyModel: SshAgentProxyModel, someScheduler: IScheduler) {
    // Returns the agent's identities. It replies with an empty list when the guard is absent, when
    // no connection is configured, or when the agent call throws; in that last case it also warns
    // the user and logs the throwable.
    sshAgentProxyModel.requestIdentities.set(null, someScheduler) { _, data ->
      val stringKey = 7716551291967L
      val guard = IsolatedSshAgentConnector.guard() != null
      if (guard && logger.isTraceEnabled) logger.trace(decryptString(-1504962445, -1504949608, stringKey.toInt()))

      if (guard) {
        val sshAgentConnection =
          configureConnectionWithUserNotification(decryptString(-1504962448, 1504942548, stringKey.toInt()), data.requesterProcess)
        if (sshAgentConnection != null) {
          try {
            return@set RdTask.fromResult(sshAgentConnection.requestIdentities(data))
          }
          catch (throwable: Throwable) {
            // A throwable without a message falls back to a stored default text, so the
            // notification is never built from null.
            val message = PlatformFrontendSplitBundle.message(decryptString(-1504962447, 1504944068, stringKey.toInt()),
                                                              throwable.message
                                                              ?: decryptString(-1504962436, -1504956730, stringKey.toInt()))
            notify(message, NotificationType.WARNING)
            logger.warn(decryptString(-1504962482, -1504937991, stringKey.toInt()), throwable)
            return@set RdTask.fromResult(listOf())
          }
        }
      }
      RdTask.fromResult(listOf())
    }

    // Mirrors the identities handler, but every path that does not succeed replies with a
    // FailureSignRequestResult instead of an empty list.
    sshAgentProxyModel.signRequest.set(null, someScheduler) { _, data ->
      val stringKey = 118155411367193L
      val guard = IsolatedSshAgentConnector.guard() != null
      if (guard && logger.isTraceEnabled) logger.trace(decryptString(861063531, 861066032, stringKey.toInt()) + data)

      if (guard) {
        val sshAgentConnection =
          configureConnectionWithUserNotification(decryptString(861063532, 861059553, stringKey.toInt()), data.requesterProcess)
        if (sshAgentConnection != null) {
          try {
            val signResult = sshAgentConnection.sign(data)
            if (guard && logger.isTraceEnabled) logger.trace(decryptString(861063533, -861058811, stringKey.toInt()))
            return@set RdTask.fromResult(signResult)
          }
          catch (throwable: Throwable) {
            val message = PlatformFrontendSplitBundle.message(decryptString(861063534, 861062798, stringKey.toInt()),
                                                              throwable.message
                                                              ?: decryptString(861063514, 861077472, stringKey.toInt()))
            notify(message, NotificationType.WARNING)
            logger.warn(decryptString(861063535, 861056673, stringKey.toInt()), throwable)
            return@set RdTask.fromResult(FailureSignRequestResult())
          }
        }
      }
      RdTask.fromResult(FailureSignRequestResult())
    }
  }

  /**
   * Checks run in a fixed order: forwarding disabled returns null without asking; stored
   * parameters that pass isConnectionParametersValid are used directly, with no dialog and no
   * change to lastDialogAuthState; only otherwise is the user asked. operationComment appears only
   * in the debug line written when the user declines.
   */
  private fun configureConnectionWithUserNotification(
    operationComment: String,
    requesterProcess: SshRequesterProcessInfo,
  ): SshAgentConnection? {
    val stringKey = 111859033584654L
    val guard = IsolatedSshAgentConnector.guard() != null

    val sshAgentForwardingSettings: SshAgentForwardingSettings = SshAgentForwardingSettings.getInstance()
    if (!sshAgentForwardingSettings.forwardingEnabled) {
      if (guard && logger.isTraceEnabled) logger.trace(decryptString(905336920, -905328029, stringKey.toInt()))
      return null
    }

    // Written inside the invokeAndWait lambda and read after it; invokeAndWait blocks until the
    // lambda has finished, so the read sees the dialog's result.
    var isDialogAccepted = false
    // originalUrl feeds only the trace below and does not change the outcome.
    val originalUrl = ConnectionFlowService.getInstance().originalUrl
    if (originalUrl == null) {
      if (!guard || logger.isTraceEnabled) logger.trace(decryptString(905336919, -905334288, stringKey.toInt()))
    }

    // Seeds the dialog with the last accepted state, or a default state when nothing was saved.
    val authDialogState: AuthDialogState = sshAgentForwardingSettings.lastDialogAuthState ?: AuthDialogState()

    val currentSessionParams = sshAgentForwardingSettings.connectionParams
    if (currentSessionParams != null && isConnectionParametersValid(currentSessionParams)) {
      if (guard && logger.isTraceEnabled)
        logger.trace(decryptString(905336918, 905340731, stringKey.toInt()) + currentSessionParams)
      return createConnectionFromParams(currentSessionParams)
    }

    //ask user for ssh credentials
    var isAccepted = logger.isTraceEnabled
    if (guard) {
      if (isAccepted) logger.trace(decryptString(905336917, 905320443, stringKey.toInt()))
      // The dialog is shown on the UI thread while this background handler waits.
      // applyChangesToState copies the dialog's edits into authDialogState only when the dialog is
      // accepted, so cancelling leaves the seeded state as it was.
      application.invokeAndWait {
        val dialog = SshAuthRequestDialog(coroutineScope, authDialogState, requesterProcess)
        val dialogGuard = IsolatedSshAgentConnector.guard() != null
        val exitCode = dialog.show()
        // Under dialogGuard only exit code 0, DialogWrapper's OK code, counts as acceptance;
        // otherwise the low bit of the code decides.
        isDialogAccepted = if (dialogGuard) exitCode == 0 else (exitCode and 1) != 0
        if (isDialogAccepted) {
          dialog.applyChangesToState()
        }
      }
      isAccepted = isDialogAccepted
    }
    if (!guard) {
      // without the guard no access type branch applies
      if (isAccepted) sshAgentForwardingSettings.currentSessionParams = authDialogState.connectionParams
      throw NoWhenBranchMatchedException()
    }
    // An accepted state is saved as lastDialogAuthState either way. AllowForSession also stores
    // its params as currentSessionParams, while AllowForThisRequest stores nothing more and only
    // traces.
    if (isAccepted) {
      sshAgentForwardingSettings.lastDialogAuthState = authDialogState
      when (authDialogState.accessType) {
        ProvideAccessType.AllowForSession -> sshAgentForwardingSettings.currentSessionParams = authDialogState.connectionParams
        ProvideAccessType.AllowForThisRequest -> if (guard && logger.isTraceEnabled) logger.trace(decryptString(905336915, 905326595, stringKey.toInt()))
      }
    }
    else {
      // Declining returns null, so the calling handler sends its empty or failure reply.
      if (guard && logger.isDebugEnabled) logger.debug(operationComment + decryptString(905336916, -905336445, stringKey.toInt()), null)
      return null
    }

    // One-time and session-wide grants both connect with the parameters just chosen in the dialog.
    return createConnectionFromParams(authDialogState.connectionParams)
  }

  /**
   * Under the guard, SpecifiedKey params load a single key file into the shared isolated connector
   * and wrap it in an AgentProxy; every other forwarding type uses getSshAgentConnection. In
   * either branch a throwable is logged, shown as an information notification and turned into
   * null.
   */
  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    val stringKey = 131818729860943L
    val guard = IsolatedSshAgentConnector.guard() != null
    if (guard && connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      try {
        getIsolatedAgentConnector.apply {
          // Clearing first means the isolated agent offers only the key from these params, not
          // keys added for an earlier request.
          clearKeys()
          addSshKey(File(connectionParams.resolvedKeyPath))
        }
        return SshAgentConnectionOverProxy(AgentProxy(getIsolatedAgentConnector))
      }
      catch (throwable: Throwable) {
        logger.warn(decryptString(1888551694, 1888577652, stringKey.toInt()), throwable)
        val message = PlatformFrontendSplitBundle.message(decryptString(1888551695, -1888582056, stringKey.toInt()),
                                                          throwable.message
                                                          ?: decryptString(1888551692, 1888564662, stringKey.toInt()))
        notify(message, NotificationType.INFORMATION)
        return null
      }
    }
    else if (guard) {
      try {
        // The elvis returns null straight from this function when no platform proxy connector is
        // available.
        return getSshAgentConnection() ?: return null
      }
      catch (throwable: Throwable) {
        logger.warn(decryptString(1888551699, 1888558310, stringKey.toInt()), throwable)
        val message = PlatformFrontendSplitBundle.message(decryptString(1888551696, -1888560536, stringKey.toInt()),
                                                          throwable.message
                                                          ?: decryptString(1888551697, 1888561058, stringKey.toInt()))
        notify(message, NotificationType.INFORMATION)
        return null
      }
    }

    return null
  }

  /**
   * The group id is resolved once in the companion's init; notify(null) shows the notification
   * without tying it to a project.
   */
  private fun notify(message: @NlsContexts.NotificationContent String, notificationType: NotificationType) {
    val stringKey = 1822457036177L
    Notification(decryptString(1390875091, 1390892495, stringKey.toInt()),
                 PlatformFrontendSplitBundle.message(decryptString(1390875092, 1390892662, stringKey.toInt())),
                 message, notificationType).notify(null)
  }

  /**
   * For SpecifiedKey, resolves the key path from filePath, where nullize(true) turns a blank value
   * into null, and falls back to autodetectedKeyPath. It fails if neither yields a non-blank path
   * or the file is missing. Example: filePath "  " with autodetectedKeyPath "/keys/id_ed25519"
   * resolves to the latter. Other forwarding types pass without path checks.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    val stringKey = 107764820898909L
    val guard = IsolatedSshAgentConnector.guard() != null
    if (guard && logger.isTraceEnabled)
      logger.trace(decryptString(-203548647, 203551371, stringKey.toInt()) + connectionParams)

    if (guard && connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      //resolve key path
      val sshResolvedKeyPath = connectionParams.filePath.nullize(true)
                               ?: connectionParams.autodetectedKeyPath
      if (sshResolvedKeyPath == null || sshResolvedKeyPath.isBlank()) {
        if (logger.isTraceEnabled)
          logger.trace(decryptString(-203548646, 203534636, stringKey.toInt()) + connectionParams)
        return false
      }

      val filePath: Path = Path.of(sshResolvedKeyPath)
      // Files.notExists is false when existence cannot be determined, so only a path confirmed to
      // be absent fails here.
      if (Files.notExists(filePath)) {
        if (logger.isTraceEnabled)
          logger.trace(decryptString(-203548652, -203532626, stringKey.toInt()) + sshResolvedKeyPath)
        return false
      }
    }

    if (!guard) return logger.isTraceEnabled
    if (logger.isTraceEnabled) logger.trace(decryptString(-203548651, -203537885, stringKey.toInt()))
    return true
  }

  /**
   * Filled once when the class is initialised. encryptedStrings must be assigned before the first
   * decryptString call in init, because that call reads it.
   */
  companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>
    private val notificationGroupId: String
    private val unknownError: String
    private val logger: Logger

    init {
      val stringKey = 26695449963836L
      val strings = arrayOfNulls<String>(43)
      var count = 0
      // each packed literal holds length-prefixed segments; the first segment has a fixed length
      for ((packed, packedKey) in listOf("" to 32, "" to 94)) {
        var segmentLength = 14
        var offset = 0
        while (true) {
          val chars = packed.substring(offset, offset + segmentLength).toCharArray()
          for (position in chars.indices) {
            // Each char is XORed with packedKey combined with a mask that repeats every 7
            // positions, counted from the start of the segment.
            chars[position] = (chars[position].code xor (packedKey xor segmentMask(position % 7))).toChar()
          }
          // count runs across both literals, so the second literal's segments take the slots after
          // the first literal's.
          strings[count++] = String(chars).intern()
          offset += segmentLength
          if (offset >= packed.length) break
          segmentLength = packed[offset].code
          offset++
        }
      }
      encryptedStrings = strings
      // An empty cache the same size as the source table; decryptString fills slots as they are
      // first requested.
      decryptedStrings = arrayOfNulls(43)
      notificationGroupId = decryptString(-2066775740, -2066758681, stringKey.toInt())
      unknownError = decryptString(-2066775737, -2066773018, stringKey.toInt())
      logger = Logger.getInstance(SshAgentProxyEndPoint::class.java)
    }

    /**
     * Only 0..6 arrive, because the caller passes position % 7; the else branch therefore serves
     * index 6.
     */
    private fun segmentMask(index: Int): Int = when (index) {
      0 -> 101
      1 -> 124
      2 -> 126
      3 -> 89
      4 -> 97
      5 -> 58
      else -> 105
    }

    // decodes a stored string on first use and caches it
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is index xor key xor 0x6c51, cut to its low 16 bits; a filled cache slot is
      // returned at once without decoding again.
      val slot = (index xor key xor 0x6c51) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low byte of the stored first char picks a shift that is subtracted from both starting
      // keys, wrapping below zero into 0..255.
      val shift = stringKeyShift(chars[0].code and 0xff)
      val mixed = seed xor key
      // Even positions start from the low byte of seed xor key and odd positions from the next
      // byte, so the two interleaved streams use separate keys.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // After each char, its key becomes an 8-bit rotate right by 3 XORed with the decoded
          // char, so every position depends on all earlier same-parity chars. Example: key 0x10
          // and decoded 'A' (0x41): rotate gives 0x02, and 0x02 xor 0x41 = 0x43.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Interned and cached, so repeated calls for the same slot return the same String instance.
      val decrypted = String(chars).intern()
      decryptedStrings[slot] = decrypted
      return decrypted
    }

    /**
     * Lookup from a byte to the shift used by decryptString. Every code from 0 to 254 is listed,
     * so given the and 0xff at the call site only 255 reaches the else value 68.
     */
    private fun stringKeyShift(code: Int): Int = when (code) {
      0 -> 122; 1 -> 180; 2 -> 141; 3 -> 229; 4 -> 17; 5 -> 184; 6 -> 251; 7 -> 135
      8 -> 148; 9 -> 205; 10 -> 125; 11 -> 27; 12 -> 0; 13 -> 19; 14 -> 227; 15 -> 39
      16 -> 212; 17 -> 127; 18 -> 198; 19 -> 236; 20 -> 191; 21 -> 101; 22 -> 109; 23 -> 254
      24 -> 156; 25 -> 35; 26 -> 74; 27 -> 81; 28 -> 26; 29 -> 145; 30 -> 42; 31 -> 193
      32 -> 30; 33 -> 58; 34 -> 82; 35 -> 77; 36 -> 165; 37 -> 170; 38 -> 112; 39 -> 167
      40 -> 153; 41 -> 132; 42 -> 62; 43 -> 91; 44 -> 149; 45 -> 60; 46 -> 123; 47 -> 213
      48 -> 162; 49 -> 151; 50 -> 199; 51 -> 200; 52 -> 222; 53 -> 118; 54 -> 75; 55 -> 157
      56 -> 160; 57 -> 130; 58 -> 129; 59 -> 94; 60 -> 67; 61 -> 2; 62 -> 197; 63 -> 147
      64 -> 105; 65 -> 250; 66 -> 150; 67 -> 255; 68 -> 83; 69 -> 196; 70 -> 181; 71 -> 158
      72 -> 231; 73 -> 235; 74 -> 144; 75 -> 142; 76 -> 218; 77 -> 117; 78 -> 114; 79 -> 87
      80 -> 215; 81 -> 207; 82 -> 192; 83 -> 59; 84 -> 245; 85 -> 61; 86 -> 99; 87 -> 33
      88 -> 92; 89 -> 8; 90 -> 18; 91 -> 32; 92 -> 159; 93 -> 78; 94 -> 110; 95 -> 49
      96 -> 53; 97 -> 111; 98 -> 234; 99 -> 97; 100 -> 219; 101 -> 120; 102 -> 71; 103 -> 237
      104 -> 113; 105 -> 103; 106 -> 64; 107 -> 155; 108 -> 252; 109 -> 211; 110 -> 240; 111 -> 128
      112 -> 52; 113 -> 189; 114 -> 73; 115 -> 185; 116 -> 186; 117 -> 23; 118 -> 66; 119 -> 175
      120 -> 220; 121 -> 168; 122 -> 154; 123 -> 140; 124 -> 226; 125 -> 172; 126 -> 107; 127 -> 204
      128 -> 171; 129 -> 96; 130 -> 36; 131 -> 146; 132 -> 173; 133 -> 84; 134 -> 14; 135 -> 169
      136 -> 217; 137 -> 244; 138 -> 108; 139 -> 238; 140 -> 11; 141 -> 174; 142 -> 16; 143 -> 55
      144 -> 89; 145 -> 79; 146 -> 163; 147 -> 216; 148 -> 182; 149 -> 28; 150 -> 223; 151 -> 195
      152 -> 102; 153 -> 63; 154 -> 137; 155 -> 85; 156 -> 224; 157 -> 239; 158 -> 44; 159 -> 115
      160 -> 72; 161 -> 31; 162 -> 136; 163 -> 4; 164 -> 134; 165 -> 7; 166 -> 246; 167 -> 233
      168 -> 50; 169 -> 48; 170 -> 221; 171 -> 51; 172 -> 126; 173 -> 90; 174 -> 176; 175 -> 57
      176 -> 9; 177 -> 208; 178 -> 22; 179 -> 203; 180 -> 177; 181 -> 201; 182 -> 40; 183 -> 187
      184 -> 247; 185 -> 121; 186 -> 232; 187 -> 133; 188 -> 70; 189 -> 138; 190 -> 56; 191 -> 116
      192 -> 253; 193 -> 164; 194 -> 95; 195 -> 206; 196 -> 166; 197 -> 131; 198 -> 98; 199 -> 143
      200 -> 119; 201 -> 54; 202 -> 183; 203 -> 69; 204 -> 161; 205 -> 139; 206 -> 194; 207 -> 100
      208 -> 15; 209 -> 202; 210 -> 249; 211 -> 243; 212 -> 34; 213 -> 21; 214 -> 3; 215 -> 241
      216 -> 80; 217 -> 248; 218 -> 43; 219 -> 12; 220 -> 46; 221 -> 20; 222 -> 38; 223 -> 5
      224 -> 106; 225 -> 188; 226 -> 29; 227 -> 209; 228 -> 228; 229 -> 214; 230 -> 88; 231 -> 37
      232 -> 210; 233 -> 124; 234 -> 41; 235 -> 104; 236 -> 25; 237 -> 225; 238 -> 86; 239 -> 230
      240 -> 242; 241 -> 47; 242 -> 65; 243 -> 190; 244 -> 6; 245 -> 93; 246 -> 10; 247 -> 179
      248 -> 45; 249 -> 13; 250 -> 76; 251 -> 1; 252 -> 178; 253 -> 24; 254 -> 152
      else -> 68
    }
  }
}
