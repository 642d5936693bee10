package launcher

import com.jetbrains.thinclient.connection.ConnectionInfoCollector
import com.jetbrains.thinclient.connection.ThinClientConnectionInfoProvider
import com.jetbrains.thinclient.settings.fileBasedSync.FirstInitialSyncStrategyProvider
import com.jetbrains.thinclient.settings.fileBasedSync.InitialSyncStrategy
import com.jetbrains.thinclient.settings.fileBasedSync.SettingsFileSnapshot
import com.jetbrains.thinclient.util.managedCache.LRUCache
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.URI
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir

class ThinClientJobsTest {
  @TempDir
  lateinit var dir: Path

  /**
   * Runs one command in-process with the temp folder as first argument and requires exit code 0.
   */
  private fun run(vararg command: String): String {
    val bytes = ByteArrayOutputStream()
    assertEquals(0, Main.run(PrintStream(bytes, true), dir.toString(), *command))
    return bytes.toString()
  }

  private fun assertHas(out: String, vararg lines: String) = lines.forEach { assertTrue(it in out, "'$it' not in:\n$out") }

  /**
   * Clears the property afterwards rather than restoring it, so a value set before the test is
   * lost.
   */
  private fun withProperty(name: String, value: String, block: () -> String): String {
    System.setProperty(name, value)
    try {
      return block()
    }
    finally {
      System.clearProperty(name)
    }
  }

  @Test
  fun documentSaveSyncsTheSavedStampOfBackendFilesOnly() = assertHas(run("docsave", "Notes.txt", "hi"),
    "Notes.txt (ThinClientVirtualFile): modified before the save event: true",
    "Notes.txt: modified after it: false, editor mark: false, activity count +1",
    "plain-Notes.txt: modified after it: true, editor mark: null, activity count +0")

  @Test
  fun saveAndRefreshReachTheBackendOnlyWhenConnected() = assertHas(run("savesync", "all"),
    "not connected: 0 requests: []",
    "connected to split://host: 2 requests: [RdRefreshRequest, RdSaveSettingsRequest(forceSavingAllSettings=true, forceExecuteImmediately=false)]")

  @Test
  fun editorsOfBackendFilesAreBound() = assertHas(run("bind"),
    "Remote.txt: [ThinClientFileTypeEditorBindingPolicy=YES] -> bound to the backend: true",
    "[ThinClientFileTypeEditorBindingPolicy=UNSURE] -> bound to the backend: false")

  @Test
  fun breadcrumbsAndStartupNotice() {
    assertHas(run("crumbs", "7"), "crumbs session 7 -> CrumbSession(offset=7, version=0)",
              "context action Copy Reference: backend got CrumbActionEvent(id=1001, actionCommand=copy, time=0, modifiers=2)")
    // The notice goes to System.out, not to the command's stream. System.out is therefore swapped
    // for the call and always restored.
    val console = System.out
    val printed = ByteArrayOutputStream()
    System.setOut(PrintStream(printed, true))
    try {
      withProperty("config.imported", "true") { run("startup") }
    }
    finally {
      System.setOut(console)
    }
    assertHas(printed.toString(), "[notification ThinClient, INFORMATION] Settings imported")
  }

  @Test
  fun terminationCustomizersEndTheConnection() {
    val force = run("terminate", "force")
    // Exit code 2 must map to CLIENT_DISCONNECTED, and in session mode code 11 must map to
    // HOST_SESSION_ENDED.
    assertHas(force, "found by their EP_NAME \"\": 0", "[ForceDisconnectRequested, ThinClientTerminateSessionCustomizer]",
              "connection state: Terminated(exitCode=2, message=null) (CLIENT_DISCONNECTED)")
    assertHas(run("terminate", "session"), "Terminated(exitCode=11, message=the host ended the session) (HOST_SESSION_ENDED)")
  }

  @Test
  fun connectionFlowFiltersAndWatchers() = assertHas(run("connflow"),
    "shown states of [NOT_CONNECTED, CONNECTING, NOT_CONNECTED, CONNECTED]: [CONNECTING, CONNECTED]",
    "termination states passed on: [Requested]",
    "connection aborted: com.jetbrains.thinclient.connection.exception.UnableToConnectException: connecting to split://host-b instead",
    "after the host side went away: Terminated(exitCode=14, message=null)")

  @Test
  fun latencyFollowsTheReportsWhileTheStaleTimeoutCannotLoad() = assertHas(run("latency", "-1", "42", "wait=100"),
    "at first: NotInitialized", "reported -1: NoConnectionToHost", "reported 42: Connected(latencyMillis=42)",
    "after 100 ms: Connected(latencyMillis=42)")

  @Test
  fun logActionShowsThePreviewIconInTheHostMenuOnly() {
    val logs = dir.resolve("log").toFile().apply { mkdirs(); resolve("idea.log").writeText("line") }
    val inMenu = withProperty("log.path", logs.path) {
      withProperty("action.place", "UnattendedHostMenu") { run("action", "ThinClient.CollectZippedLogsWithRemote") }
    }
    assertHas(inMenu, "update: icon set", "actionPerformed: done")
    // Without the action.place property the icon is not set.
    assertTrue("icon set" !in run("action", "ThinClient.CollectZippedLogsWithRemote"))
  }

  @Test
  fun firstSyncCopiesTheFrontendFileToAnEmptyBackend() =
    assertHas(run("sync", "abc", ""), "strategy: COPY_TO_BACKEND; frontend holds 'abc', backend holds 'abc'")

  @Test
  fun localCacheFallsBackToTheBackendAfterLowMemory() = assertHas(run("cache", "a=1", "b=2"),
    "remote cache: fails: java.lang.NullPointerException", "local: [(a, 1), (b, 2)]; backend: 2 entries",
    "after low memory, local: []; read through: [1, 2]", "after removing a: [null, 2]")

  @Test
  fun transferStepsMoveTheFileAndCleanUp() = assertHas(run("transfer", "2048"),
    "arrived in the target folder: [transfer 2048 bytes]; source left in the temporary folder: false",
    "loader state: last target folder set: true, changes 1")

  @Test
  fun syncStrategyBranches() {
    fun strategy(local: String, remote: String) =
      FirstInitialSyncStrategyProvider.getStrategy(SettingsFileSnapshot("f.xml", local.toByteArray(), remote.toByteArray()))
    // Equal contents need no sync. An empty local file copies to the frontend, and two differing
    // contents go to manual resolution.
    assertEquals(InitialSyncStrategy.NOT_REQUIRED, strategy("a", "a"))
    assertEquals(InitialSyncStrategy.COPY_TO_FRONTEND, strategy("", "b"))
    assertEquals(InitialSyncStrategy.MANUAL_CONFLICT_RESOLUTION, strategy("a", "b"))
  }

  @Test
  fun lruCacheDropsTheLeastRecentlyUsedEntry() {
    // Capacity 2: reading a makes b the least recently used, so adding c evicts b and leaves a and
    // c.
    val cache = LRUCache<String, Int>(2)
    cache["a"] = 1
    cache["b"] = 2
    cache["a"]
    cache["c"] = 3
    assertEquals(setOf("a", "c"), cache.keys)
  }

  @Test
  fun connectionInfoCollectorFailsOnAnotherHostOnly() = runBlocking {
    val initial = ThinClientConnectionInfoProvider(URI("split://a"))
    val collector = ConnectionInfoCollector(initial)
    collector.emit(null)
    collector.emit(ThinClientConnectionInfoProvider(URI("split://a")))
    assertThrows<RuntimeException> { runBlocking { collector.emit(ThinClientConnectionInfoProvider(URI("split://b"))) } }
    Unit
  }
}
