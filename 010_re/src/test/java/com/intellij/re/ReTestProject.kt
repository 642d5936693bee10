package com.intellij.re

import launcher.Main
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path
import java.sql.DriverManager

/**
 * A project on disk with the JPA annotations as sources and an H2 database (made from SQL) as its data source. The example
 * project (src/test/resources/re) holds the annotations and the shop database's SQL; the README's examples run on a copy of it.
 */
object ReTestProject {
    /**
     * This is a relative path, so tests must run from the module folder.
     */
    private const val EXAMPLE = "src/test/resources/re"

    fun create(dir: Path, sql: String, settings: Map<String, String> = emptyMap()): Path {
        fun write(path: Path, text: String) = path.also { Files.createDirectories(it.parent) }.let { Files.writeString(it, text) }
        // copyRecursively does not overwrite by default and fails on existing files, so every
        // create needs a new folder.
        Path.of("$EXAMPLE/src/main/java").toFile().copyRecursively(dir.resolve("src/main/java").toFile())
        // H2 needs a file path that is not implicitly relative, hence the absolute path.
        val url = "jdbc:h2:" + dir.resolve("db/test").toAbsolutePath()
        // Statements are split at every ";", and the blank piece after the last one is skipped.
        DriverManager.getConnection(url, "sa", "").use { c -> c.createStatement().use { s -> sql.split(";").filter { it.isNotBlank() }.forEach { s.execute(it) } } }
        write(dir.resolve(".idea/dataSources.xml"), """
            <project version="4"><component name="DataSourceManagerImpl">
              <data-source name="test" uuid="ds-1"><jdbc-url>$url</jdbc-url><user-name>sa</user-name></data-source>
            </component></project>""".trimIndent())
        settings.forEach { (file, text) -> write(dir.resolve(".idea/$file"), text) }
        return dir
    }

    /** Options of a component in an .idea settings file. */
    fun settings(component: String, vararg options: Pair<String, String>) =
        "<project version=\"4\"><component name=\"$component\">" + options.joinToString("") { "<option name=\"${it.first}\" value=\"${it.second}\"/>" } + "</component></project>"

    /** Runs a launcher command on the project; fails on a non-zero exit. */
    fun run(dir: Path, vararg args: String): String {
        val bytes = ByteArrayOutputStream()
        val code = Main.run(PrintStream(bytes, true), dir.toString(), *args)
        // A non-zero exit fails the test with the command's output as the message.
        check(code == 0) { bytes.toString() }
        return bytes.toString()
    }

    /**
     * Read when the object is first used, from the same relative path as EXAMPLE.
     */
    val SHOP: String = Files.readString(Path.of("$EXAMPLE/shop.sql"))
}
