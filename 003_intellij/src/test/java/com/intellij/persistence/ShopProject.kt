package com.intellij.persistence

import launcher.Main
import org.junit.jupiter.api.Assertions.assertEquals
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Path

/**
 * The example project (src/test/resources/shop): entity classes, a persistence.xml, an orm.xml and config files. The README's
 * examples run on a copy of it.
 */
object ShopProject {
  fun write(dir: Path): Path {
    // The relative source path resolves against the working folder, so tests must run from the
    // folder that holds src/test/resources.
    Path.of("src/test/resources/shop").toFile().copyRecursively(dir.toFile(), overwrite = true)
    return dir
  }

  /** Runs a launcher command on the folder and answers what it printed. */
  fun run(dir: Path, vararg args: String): String {
    val bytes = ByteArrayOutputStream()
    // Autoflush makes sure every line reaches the buffer. Any exit code other than 0 fails the
    // test, with the printed output as the message.
    val code = Main.run(PrintStream(bytes, true), dir.toString(), *args)
    assertEquals(0, code, bytes.toString())
    return bytes.toString()
  }
}
