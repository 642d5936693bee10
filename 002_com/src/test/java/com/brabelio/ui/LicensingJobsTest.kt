package com.brabelio.ui

import com.brabelio.client.core.LicenseException
import com.valmetix.core.licensing.Descriptor
import com.valmetix.internal.AuthClient
import com.valmetix.internal.LicenseVerifier
import com.valmetix.internal.LoginOptions
import com.valmetix.internal.PageFactory
import com.valmetix.internal.ProductSubscription
import com.valmetix.internal.Reflect
import com.valmetix.internal.SimpleEntity
import com.valmetix.internal.TicketClient
import launcher.Main
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Path

class LicensingJobsTest {
  @TempDir
  lateinit var dir: Path

  private fun run(vararg args: String): String {
    val bytes = ByteArrayOutputStream()
    assertEquals(0, Main.run(PrintStream(bytes, true), dir.toString(), *args))
    return bytes.toString()
  }

  @Test
  fun `licence page lays out top and bottom and selects the clicked licence`() {
    val out = run("licensedialog", "400", "300")
    assertTrue(out.contains("top y=0 height=81 width=400, bottom y=81 height=10"), out)
    val lines = out.lines().filter { it.contains("selected:") }
    assertTrue(lines[0].contains("[false, true], selected licence L-2"), out)
    assertTrue(lines[1].contains("[false, true], selected licence L-2"), out)
    assertTrue(lines[2].contains("[true, false], selected licence L-1"), out)
  }

  @Test
  fun `avatar click opens the account menu and its first item reaches the account model`() {
    val out = run("avatar")
    assertTrue(out.contains("menu shown: JPopupMenu with 2 items"), out)
    assertTrue(out.contains("text=\"\" (action ActionLink2)"), out)
    assertTrue(out.contains("ExtraMenuItem"), out)
    assertTrue(out.contains("first item failed") && out.contains("UserIdStore"), out)
  }

  @Test
  fun `throwing interfaces give the text or the licence exception`() {
    assertTrue(run("throwing", "abc").contains("ThrowingSupplier.get: returned abc"))
    val empty = run("throwing")
    assertTrue(empty.contains("ThrowingSupplier.get: threw com.brabelio.client.core.LicenseException: licence refused: empty text"), empty)
    assertTrue(empty.contains("ThrowingRunnable.run: threw"), empty)
  }

  @Test
  fun `start-trial flow stops at its hidden strings and the resolvers name the id`() {
    assertTrue(run("trial").contains("cannot start: ExceptionInInitializerError"))
    val e = assertThrows<IllegalStateException> { Reflect.method(42L, 7L) }
    assertEquals("cannot resolve method id 42 (key 7): no member table for this id", e.message)
  }

  @Test
  fun `no licence source, key or server grants a licence`() {
    val product = Descriptor.create("Sample", 0L, "PS")
    val context = LicenseContext(null, product, "Sample")
    val sources = listOf(ProductSubscription(null, null), PageFactory(null, null), TicketClient(null, null),
      SimpleEntity(null).apply { setCode("ANY-KEY") })
    for (source in sources) {
      assertNull(source.licenseInfo, source.javaClass.simpleName)
      assertThrows<LicenseException> { context.applyLicense(product, source) }
    }
    assertFalse(context.getTracker(product).isActive)
    val verifier = LicenseVerifier("any token")
    assertEquals(false, verifier.evaluate(com.brabelio.client.plugin.support.FallbackQuery("PS", "F")))
    assertTrue(AuthClient().login("k", "PS", "1", "1", true, "m", null, {}, LoginOptions.OTHER).get().isError)
  }
}
