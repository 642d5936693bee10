// Stand-in for the host platform: the frontend's connection flow. There is no backend here: the host it reaches is
// described by the JSON file named by the setting `connection.file` (HostSettings), and answers in this process.
package com.intellij.platform.split.connection.impl

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.X509Certificate

/** The host a frontend connects to: its connection data, product, licence server and enabled plug-ins. */
@Serializable
data class HostSettings(
  val connection: CodeWithMeConnectionData,
  val product: SelfSignedCertificate.ProductInfo,
  val licenseServerUrl: String? = null,
  val enabledPlugins: Set<String> = emptySet(),
)

/** An open connection to the host. */
class HostConnection(
  val connectionData: CodeWithMeConnectionData,
  val productInfo: SelfSignedCertificate.ProductInfo,
  val protocol: IProtocol,
  val certificate: X509Certificate,
)

class ConnectionFlowService {
  private val restarts = MutableSharedFlow<Unit>(extraBufferCapacity = 16)

  /** Emits when the host announces a restart. */
  val hostWillRestart: SharedFlow<Unit> = restarts

  @Volatile
  var originalUrl: String? = null

  @Volatile
  var isLinkExpired: Boolean = false
    private set

  private val settings: HostSettings? by lazy {
    System.getProperty("connection.file")?.let { json.decodeFromString<HostSettings>(File(it).readText()) }
  }

  /** The data of the connection this frontend was started for, or null when none is set. */
  val connectionData: CodeWithMeConnectionData? get() = settings?.connection

  fun setLinkExpired(expired: Boolean) {
    isLinkExpired = expired
  }

  fun announceHostRestart() {
    restarts.tryEmit(Unit)
  }

  /** Connects to the host at [url]; its licence check always refuses, its plug-ins are the enabled ones of the settings. */
  fun connectToHost(url: URI): HostConnection {
    val host = settings ?: throw IOException("no host answers at $url: no connection file is set (connection.file)")
    if (host.connection.originalUrl != url.toString()) throw IOException("no host answers at $url")
    val protocol = Protocol(url.toString())
    val model = protocol.codeWithMeUnattendedHostControlModel
    model.checkLicense.set { false }
    model.isPluginEnabled.set { it in host.enabledPlugins }
    originalUrl = url.toString()
    return HostConnection(host.connection, host.product, protocol,
                          SelfSignedCertificate.generate(url.host ?: "host", host.licenseServerUrl))
  }

  companion object {
    private val json = Json { ignoreUnknownKeys = true }

    @JvmStatic
    fun getInstance(): ConnectionFlowService = ApplicationManager.getApplication().getService(ConnectionFlowService::class.java)
  }
}
