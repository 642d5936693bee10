package com.intellij.platform.frontend.split.connection

import com.intellij.ide.licensing.client.ConnectionHandler
import com.intellij.ide.licensing.client.ProductHostConnection
import com.intellij.platform.split.connection.impl.CodeWithMeConnectionData
import com.intellij.platform.split.connection.impl.SelfSignedCertificate
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.thinclient.connection.ProtocolConnectionData
import com.jetbrains.thinclient.connection.exception.UnableToConnectException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import launcher.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ConnectionJobsTest {
  companion object {
    private const val URL = "tcp://localhost:5990/session"

    @JvmStatic
    @BeforeAll
    fun hostSettings(@TempDir dir: Path) {
      val file = dir.resolve("host.json")
      Files.writeString(file, """{"connection": {"originalUrl": "$URL", "sessionId": "s-1", "isRemoteDev": true},
        "product": {"name": "Test IDE", "effectivePlatformPrefix": "IDE", "releaseVersion": 1, "releaseDate": "2026-01-15",
                    "plugins": [{"name": "Helper", "id": "org.example.helper"}]},
        "licenseServerUrl": "http://localhost:8111/licenses", "enabledPlugins": ["org.example.helper"]}""")
      // The host settings are written once for the class and found through the connection.file
      // system property, which stays set for every test.
      System.setProperty("connection.file", file.toString())
    }
  }

  @TempDir
  lateinit var dir: Path

  private fun start(vararg args: String): String {
    val bytes = ByteArrayOutputStream()
    // Main.run must return 0. Its output goes to bytes so that each test can search it.
    assertEquals(0, Main.run(PrintStream(bytes, true), dir.toString(), *args))
    return bytes.toString()
  }

  @Test
  fun `connect opens the licensing session, the refused licence disconnects, cancelling releases it`() {
    val out = start("connect", "50")
    // The handler's text lists the prefix, name, enabled plug-in ids and licence server taken from
    // host.json.
    assertTrue(out.contains("body: licensing handler ProductClientConnection(product=IDE, name=Test IDE, plugins=[org.example.helper], " +
                            "licenseServer=http://localhost:8111/licenses)"), out)
    assertTrue(out.contains("body: session id in the application: s-1"), out)
    assertTrue(out.contains("licensing session open: false, session id in the application: null"), out)
    // Exit code 2 is CLIENT_DISCONNECTED: after the refused licence, the connection ends as if
    // this frontend had closed it.
    assertTrue(out.contains("connection state: Terminated(exitCode=2, message=This frontend closed its connection)"), out)
  }

  @Test
  fun `the registered host-restart collector keeps collecting until cancelled`() {
    val out = start("collect", "com.intellij.platform.frontend.split.connectionCollector", "100")
    assertTrue(out.contains("HostRestartCollector: still collecting after 100 ms; cancelled"), out)
  }

  /**
   * The defaults describe a non-CE remote-development host with prefix IDE and no plug-ins. Its
   * session id s-2 differs from the s-1 in host.json.
   */
  private fun data(remoteDev: Boolean, prefix: String = "IDE", ce: Boolean = false, plugins: List<SelfSignedCertificate.PluginInfo> = emptyList()) =
    ProtocolConnectionData(CodeWithMeConnectionData(URL, "s-2", remoteDev),
                           SelfSignedCertificate.ProductInfo("Test IDE", prefix, 1, "2026-01-15", isCE = ce, plugins = plugins),
                           Protocol("test"), SelfSignedCertificate.generate("localhost", null))

  private fun handlerOf(data: ProtocolConnectionData): ConnectionHandler? = runBlocking {
    val received = CompletableDeferred<ConnectionHandler?>()
    // The connect body completes the deferred with the handler. The job is then cancelled, because
    // connect never returns.
    val job = launch { SplitFrontendConnector.connect(data) { received.complete(it) } }
    received.await().also { job.cancel() }
  }

  @Test
  fun `connector branches on remote development, the product prefix and a licensed plug-in of a CE host`() {
    // No licensing handler is made when the connection is not remote development. An unknown
    // prefix fails with that prefix kept on the exception.
    assertNull(handlerOf(data(remoteDev = false)))
    val unknown = assertThrows<UnableToConnectException.UndeterminedProductCodeException> { handlerOf(data(true, prefix = "Other")) }
    assertEquals("Other", unknown.productInfo.effectivePlatformPrefix)

    val plugin = SelfSignedCertificate.PluginInfo("Paid", "org.example.paid", productCode = "PLUGIN")
    val ceData = data(true, ce = true, plugins = listOf(plugin))
    // The host reports only org.example.paid as enabled, so the CE host's single plug-in reads as
    // enabled and no licence server is set.
    ceData.protocol.codeWithMeUnattendedHostControlModel.isPluginEnabled.set { it == "org.example.paid" }
    val host = assertInstanceOf(ProductHostConnection::class.java, handlerOf(ceData))
    assertEquals(true, host.plugins.single().enabled.produce())
    assertNull(host.licenseServerUrl)
  }

  @Test
  fun `host launcher resumes through its continuation with the launched result or failure`(): Unit = runBlocking {
    // The delay makes execute suspend, so the result has to come back through the continuation
    // rather than directly.
    val launcher = HostLauncher { argument -> delay(5); if (argument == "bad") throw IllegalStateException("launch failed") else "launched $argument" }
    val result = suspendCoroutineUninterceptedOrReturn<Any?> { launcher.execute("a", it) }
    assertEquals("launched a", result)
    val failure = runCatching { suspendCoroutineUninterceptedOrReturn<Any?> { launcher.execute("bad", it) } }.exceptionOrNull()
    assertEquals("launch failed", failure?.message)
  }

  @Test
  fun `scoped lambda hands its scope to the wrapped function and never returns normally`() {
    var seen: CoroutineScope? = null
    val lambda = ReflectiveScopedLambda({ scope, _ -> seen = scope; "done" }, null)
    runBlocking {
      // The cast is needed because invoke takes a Continuation<Unit>. The lambda ends with
      // KotlinNothingValueException because its result type is Nothing.
      val end = runCatching { suspendCoroutineUninterceptedOrReturn<Any?> { c -> lambda.invoke(this, c as Continuation<Unit>) } }
      assertEquals("kotlin.KotlinNothingValueException", end.exceptionOrNull()?.javaClass?.name)
      assertSame(this, seen)
    }
  }

  @Test
  fun `hidden string tables stop the updater and link collector at load, id helpers name the id`() {
    assertThrows<ExceptionInInitializerError> { ConnectionStateUpdater(ThinClientSession(URI(URL))) }
    val link = assertThrows<Throwable> { LinkStateCollector<Unit>(kotlin.jvm.internal.Ref.ObjectRef(), kotlin.jvm.internal.Ref.ObjectRef(), LinkConnector("l"), CoroutineScope(kotlinx.coroutines.Dispatchers.Default)) }
    assertTrue(link is ExceptionInInitializerError || link is NoClassDefFoundError, link.toString())
    val resume = assertThrows<IllegalStateException> { ResumeContinuation(HostLauncher { it }, null).invokeSuspend(Result.success(1)) }
    assertTrue(resume.message!!.contains("field id 1405118745251633716"), resume.message)
  }
}
