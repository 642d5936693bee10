package com.brabelio.ui

import launcher.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Path

class LicensingJobsTest {
  @TempDir
  lateinit var dir: Path

  private fun run(vararg args: String): String {
    val bytes = ByteArrayOutputStream()
    // The command must exit with 0. The stream flushes on every line, so all output is in the
    // bytes.
    assertEquals(0, Main.run(PrintStream(bytes, true), dir.toString(), *args))
    return bytes.toString()
  }

  @Test
  fun `licence page lays out top and bottom and selects the clicked licence`() {
    val out = run("licensedialog", "400", "300")
    // The bottom part starts where the top one ends: y 81 = 0 + 81.
    assertTrue(out.contains("top y=0 height=81 width=400, bottom y=81 height=10"), out)
    val lines = out.lines().filter { it.contains("selected:") }
    assertTrue(lines[0].contains("[false, true], selected licence L-2"), out)
    // After the right click, the selection is unchanged from the line before.
    assertTrue(lines[1].contains("[false, true], selected licence L-2"), out)
    assertTrue(lines[2].contains("[true, false], selected licence L-1"), out)
  }

  @Test
  fun `avatar click opens the account menu and its first item reaches the account model`() {
    val out = run("avatar")
    assertTrue(out.contains("menu shown: JPopupMenu with 2 items"), out)
    assertTrue(out.contains("text=\"\" (action ActionLink2)"), out)
    assertTrue(out.contains("ExtraMenuItem"), out)
    // After a failed static initialisation, the JVM reports later uses of the class as
    // NoClassDefFoundError.
    assertTrue(out.contains("first item failed: NoClassDefFoundError: Could not initialize class com.valmetix.internal.UserIdStore"), out)
  }

  @Test
  fun `start-trial flow stops at its hidden strings`() {
    // Only the failure to build the flow is checked.
    assertTrue(run("trial").contains("cannot start: ExceptionInInitializerError"))
  }
}
