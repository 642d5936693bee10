package com.intellij.spring.boot

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.search.GlobalSearchScope
import launcher.Main
import org.junit.jupiter.api.Assertions.assertEquals
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import kotlin.io.path.createDirectories
import kotlin.io.path.isDirectory
import kotlin.io.path.name
import kotlin.io.path.readText
import kotlin.io.path.relativeTo
import kotlin.io.path.writeText

/** The example project of src/test/resources/boot made in a folder: its sources, and each libsrc folder packed as lib/NAME.jar. */
class BootProject(val dir: Path, bootVersion: String = "2.7.5", leaveOut: Set<String> = emptySet()) {
  init {
    // Paths.get needs the resources as a plain folder. A /boot packed inside a jar would not
    // convert to a Path here.
    val resources = Paths.get(BootProject::class.java.getResource("/boot")!!.toURI())
    copy(resources.resolve("project"), dir)
    dir.resolve("lib").createDirectories()
    Files.list(resources.resolve("libsrc")).use { libs ->
      for (lib in libs.toList()) {
        // The part before the last '-' is matched, e.g. folder spring-boot-devtools-2.7.5 is left
        // out by "spring-boot-devtools".
        if (lib.name.substringBeforeLast('-') in leaveOut) continue
        // With bootVersion "3.1.0", libsrc folder spring-boot-autoconfigure-2.7.5 becomes
        // lib/spring-boot-autoconfigure-3.1.0.jar.
        val name = lib.name.replace("2.7.5", bootVersion)
        JarOutputStream(Files.newOutputStream(dir.resolve("lib/$name.jar"))).use { jar ->
          Files.walk(lib).use { files ->
            for (file in files.filter { !it.isDirectory() }.toList()) {
              // Jar entry names need '/' separators, but relativeTo gives '\' on Windows.
              jar.putNextEntry(JarEntry(file.relativeTo(lib).toString().replace('\\', '/')))
              // Every file goes through readText, so libsrc must hold only text. The manifest
              // version is rewritten so the detected Boot version follows bootVersion.
              jar.write(file.readText().replace("Implementation-Version: 2.7.5", "Implementation-Version: $bootVersion").toByteArray())
              jar.closeEntry()
            }
          }
        }
      }
    }
  }

  /**
   * The project is opened lazily, only after init has written all files.
   */
  val project: Project by lazy { ProjectImpl(dir) }
  /**
   * This takes the first module, so the example project is expected to have one.
   */
  val module: Module get() = ModuleManager.getInstance(project).modules[0]

  fun file(path: String): PsiFile = PsiManager.getInstance(project).findFile(LocalFileSystem.getInstance().findFileByNioFile(dir.resolve(path))!!)!!

  fun findClass(name: String): PsiClass = JavaPsiFacade.getInstance(project).findClass(name, GlobalSearchScope.allScope(project))!!

  fun write(path: String, text: String) = dir.resolve(path).also { it.parent.createDirectories() }.writeText(text)

  /** Runs a launcher command on the folder; what it prints, and what the job prints on its own (an opened editor). */
  fun run(vararg args: String): String {
    val bytes = ByteArrayOutputStream()
    val original = System.out
    // System.out is captured too, because the job prints some output directly. It is restored in
    // finally even when the assertion throws.
    System.setOut(PrintStream(bytes, true))
    try {
      // A nonzero exit code fails the test, with everything printed so far as the message.
      assertEquals(0, Main.run(PrintStream(bytes, true), dir.toString(), *args), bytes.toString())
    }
    finally {
      System.setOut(original)
    }
    return bytes.toString()
  }

  private fun copy(from: Path, to: Path) {
    Files.walk(from).use { files ->
      for (file in files.toList()) {
        val target = to.resolve(file.relativeTo(from).toString())
        // Files.walk yields a folder before its contents, so the target folder exists before its
        // files are copied. Files.copy throws if the target exists, so dir must be new.
        if (file.isDirectory()) target.createDirectories() else Files.copy(file, target)
      }
    }
  }
}
