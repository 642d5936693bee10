package com.intellij.jpa.jpb.model

import launcher.Main
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path

/** A small project on disk: the JPA (and a few Spring) annotations as sources, plus the given classes. */
object JpaTestProject {
    /**
     * A relative path, so the tests must run with the module directory as the working directory.
     */
    private const val EXAMPLE = "src/test/resources/jpa"

    fun create(dir: Path, sources: Map<String, String>): Path {
        val root = dir.resolve("src/main/java")
        // Only the jakarta annotations are copied here; the Spring classes and settings come only
        // with example.
        Path.of("$EXAMPLE/src/main/java/jakarta").toFile().copyRecursively(root.resolve("jakarta").toFile())
        sources.forEach { (path, text) -> root.resolve(path).also { Files.createDirectories(it.parent) }.let { Files.writeString(it, text) } }
        return dir
    }

    /** The example project: the annotations, the entities of com.acme, Spring classes and settings. The README's examples run on a copy of it. */
    fun example(dir: Path): Path = dir.also { Path.of(EXAMPLE).toFile().copyRecursively(it.toFile()) }

    /** Runs a launcher command on the project; fails on a non-zero exit. */
    fun run(dir: Path, vararg args: String): String {
        val bytes = ByteArrayOutputStream()
        // The output is captured in memory and the project root is passed as the first argument.
        val code = Main.run(PrintStream(bytes, true), dir.toString(), *args)
        // On a non-zero exit the whole output becomes the failure message.
        check(code == 0) { bytes.toString() }
        return bytes.toString()
    }

    /** A class of package com.acme with `import jakarta.persistence.*;`. */
    fun entity(name: String, body: String) = "com/acme/$name.java" to "package com.acme;\nimport jakarta.persistence.*;\nimport java.util.*;\n$body\n"
}
