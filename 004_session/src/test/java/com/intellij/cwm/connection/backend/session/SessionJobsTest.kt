package com.intellij.cwm.connection.backend.session

import com.jetbrains.codeWithMe.model.CWMSessionStatus
import launcher.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Path

class SessionJobsTest {
  @TempDir
  lateinit var dir: Path

  private fun runAction(): String {
    val bytes = ByteArrayOutputStream()
    // Main.run must return 0 even when the action fails; failures appear only in the printed text.
    assertEquals(0, Main.run(PrintStream(bytes, true), dir.toString(), "action", "CWM.SessionAction"))
    return bytes.toString()
  }

  @Test
  fun `session action follows availability and stops at its unresolved field id`() {
    val shown = runAction()
    assertTrue(shown.contains("update thread BGT"), shown)
    assertTrue(shown.contains("update: enabled=true visible=true"), shown)
    // The run gets past update and fails inside actionPerformed, naming the field id.
    assertTrue(shown.contains("cannot resolve field id -8716458730788009580"), shown)

    // The property is JVM-wide; the finally block restores the default (available) for later
    // tests.
    System.setProperty("codeWithMe.available", "false")
    try {
      val hidden = runAction()
      assertTrue(hidden.contains("update: enabled=false visible=false"), hidden)
      // With the feature off, the action must not run at all.
      assertTrue(!hidden.contains("actionPerformed"), hidden)
    } finally {
      System.clearProperty("codeWithMe.available")
    }
  }

  @Test
  fun `status ordinal table maps the two named statuses`() {
    // Every other status must map to 0; only these two get 1 and 2.
    val expected = IntArray(CWMSessionStatus.values().size)
    expected[CWMSessionStatus.FREE_SESSION_STOPPED.ordinal] = 1
    expected[CWMSessionStatus.EXPIRED.ordinal] = 2
    assertEquals(expected.toList(), StatusOrdinals.ordinals.toList())
  }

  @Test
  fun `reflective accessors fail naming the id they cannot resolve`() {
    // Arguments 1 and 2L; the call must throw before invoking anything.
    val list = assertThrows<IllegalStateException> { ReflectiveListInvoker.invokeListMethod(1, 2L) }
    assertTrue(list.message!!.contains("method id -805723535102838454"), list.message)
    // Reading the log property must fail the same way, naming its field id.
    val log = assertThrows<IllegalStateException> { LoggerHolder.log }
    assertTrue(log.message!!.contains("field id -4303200539797933898"), log.message)
  }
}
