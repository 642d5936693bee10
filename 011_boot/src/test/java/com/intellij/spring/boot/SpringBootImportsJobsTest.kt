package com.intellij.spring.boot

import com.intellij.openapi.fileTypes.FileTypeRegistry
import com.intellij.lang.ASTNode
import com.intellij.psi.TokenType
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.spi.psi.SPIClassProviderReferenceElement
import com.intellij.spi.psi.SPIPackageOrClassReferenceElement
import com.intellij.spring.boot.spi.SpringBootImportsManager
import com.intellij.spring.boot.spi.lang.SpringBootImportsFileType
import com.intellij.spring.boot.spi.lang.SpringBootSPIFile
import com.intellij.spring.boot.spi.lang.SpringBootSPIOptionalImportPsiElement
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

/** Imports files (META-INF/spring/<key>.imports): file type, parser, index, lookups, references, usages and the gutter mark. */
class SpringBootImportsJobsTest {
  @TempDir
  lateinit var dir: Path

  private val imports = "src/main/resources/META-INF/spring/org.springframework.boot.autoconfigure.AutoConfiguration.imports"

  @Test
  fun `the file type claims imports files only in META-INF spring, read as UTF-8`() {
    val boot = BootProject(dir)
    // Two decoys: a folder other than META-INF/spring, and a lowercase meta-inf. Neither may get
    // the file type.
    boot.write("src/main/resources/other/x.imports", "a.B\n")
    boot.write("src/main/resources/meta-inf/spring/x.imports", "a.B\n")
    assertEquals(SpringBootImportsFileType, boot.file(imports).virtualFile.fileType)
    assertTrue(boot.file(imports) is SpringBootSPIFile)
    assertFalse(FileTypeRegistry.getInstance().isFileOfType(boot.file("src/main/resources/other/x.imports").virtualFile, SpringBootImportsFileType))
    assertFalse(FileTypeRegistry.getInstance().isFileOfType(boot.file("src/main/resources/meta-inf/spring/x.imports").virtualFile, SpringBootImportsFileType))
    // The charset is UTF-8 whatever the content. An empty byte array is enough.
    assertEquals("UTF-8", SpringBootImportsFileType.getCharset(boot.file(imports).virtualFile, ByteArray(0)))
  }

  @Test
  fun `entries parse into providers with package parts, optional markers, comments and errors`() {
    val boot = BootProject(dir)
    // The file holds a comment that only looks like a class name, an optional: prefix, an indented
    // entry with a nested $ class and a trailing comment, and a stray "!".
    boot.write("src/main/resources/META-INF/spring/k.imports", "# comment a.b.C\noptional:a.b.C\n  x.Y\$Z # tail\n!\n")
    val file = boot.file("src/main/resources/META-INF/spring/k.imports")
    assertEquals(listOf("a.b.C", "x.Y\$Z"), PsiTreeUtil.findChildrenOfType(file, SPIClassProviderReferenceElement::class.java).map { it.text })
    // Each class name also gives one element per package prefix, in document order: a.b.C, a.b, a.
    assertEquals(listOf("a.b.C", "a.b", "a", "x.Y\$Z", "x.Y", "x"), PsiTreeUtil.findChildrenOfType(file, SPIPackageOrClassReferenceElement::class.java).map { it.text })
    assertEquals(listOf("optional:"), PsiTreeUtil.findChildrenOfType(file, SpringBootSPIOptionalImportPsiElement::class.java).map { it.text })
    assertTrue(hasError((file as SpringBootSPIFile).node), "the stray '!' is reported")
  }

  /**
   * This searches the whole tree, because an error element may sit at any depth.
   */
  private fun hasError(node: ASTNode): Boolean = node.elementType == TokenType.ERROR_ELEMENT || node.getChildren(null).any { hasError(it) }

  @Test
  fun `the index maps each file's base name to its entries, nested classes with dots`() {
    val out = BootProject(dir).run("index", "spring.boot.importsFileIndex")
    // The index stores a nested class with dots even though the imports file writes it with $.
    assertTrue(out.contains("org.springframework.boot.autoconfigure.AutoConfiguration -> [com.example.starter.DemoAutoConfiguration, " +
                            "com.example.starter.DemoAutoConfiguration.Inner]"), out)
    assertTrue(out.contains("lib/spring-boot-autoconfigure-2.7.5.jar!/META-INF/spring/"), out)
  }

  @Test
  fun `auto-configurations come from spring factories below 3_0 and from imports files from 2_7, once each`() {
    // Each version needs its own folder, because BootProject copies into a new directory.
    fun autoConfigurations(version: String, dir: Path): List<String?> {
      val boot = BootProject(dir, version)
      return SpringBootImportsManager.getInstance().getAutoConfigurationClasses(boot.module, false).map { it.name }
    }
    // Below 2.7 only spring.factories entries count.
    assertEquals(listOf("LegacyAutoConfiguration", "JacksonAutoConfiguration"), autoConfigurations("2.6.0", dir.resolve("a")))
    val both = autoConfigurations("2.7.5", dir.resolve("b"))
    // At 2.7.5 spring.factories entries come first, in file order. The imports entries follow, and
    // their order is not checked.
    assertEquals(listOf("LegacyAutoConfiguration", "JacksonAutoConfiguration"), both.take(2))
    assertEquals(setOf("DemoAutoConfiguration", "Inner", "WebAutoConfiguration", "MissingAutoConfiguration"), both.drop(2).toSet())
    // From 3.0 the spring.factories entry is no longer read.
    assertFalse("LegacyAutoConfiguration" in autoConfigurations("3.1.0", dir.resolve("c")))
  }

  @Test
  fun `entries refer to their packages and classes, complete class names, and a file's name refers to its key`() {
    val boot = BootProject(dir)
    val packagePart = boot.run("references", imports, "1:18")
    // (12,19) is the range of the package part inside the entry element.
    assertTrue(packagePart.contains("'com.example.starter' on SPIPackageOrClassReferenceElement (12,19) -> [package com.example.starter]"), packagePart)
    val nested = boot.run("references", imports, "2:45")
    assertTrue(nested.contains("'com.example.starter.DemoAutoConfiguration\$Inner' on SPIClassProviderReferenceElement (84,89) -> [class com.example.starter.DemoAutoConfiguration.Inner]"), nested)
    // Position "0" is the file start. The file name refers to the key class as a soft reference.
    val name = boot.run("references", imports, "0")
    assertTrue(name.contains("'org.springframework.boot.autoconfigure.AutoConfiguration' on SpringBootSPIFile (0,0) (soft) -> [class org.springframework.boot.autoconfigure.AutoConfiguration]"), name)
    val completion = boot.run("complete", imports, "1:21")
    assertTrue(completion.contains("DemoAutoConfiguration  (com.example.starter)"), completion)
  }

  @Test
  fun `usages of a key class or package are the imports files named after it`() {
    val boot = BootProject(dir)
    val usages = boot.run("usages", "org.springframework.boot.autoconfigure.AutoConfiguration")
    assertTrue(usages.contains("2 usage(s) of class org.springframework.boot.autoconfigure.AutoConfiguration"), usages)
    // A package named in an entry still gives no usages. Only the key class, through the file
    // names, does.
    assertTrue(boot.run("usages", "com.example.starter").contains("0 usage(s)"))
  }

  @Test
  fun `listed bean classes get a registration mark that leads to their entries`() {
    val boot = BootProject(dir)
    val listed = boot.run("inspect", "src/main/java/com/example/starter/DemoAutoConfiguration.java")
    assertTrue(listed.contains("marker at 8:14 on com.example.starter.DemoAutoConfiguration: Registered in a Spring Boot imports file -> " +
                               "[SPIClassProviderReferenceElement 'com.example.starter.DemoAutoConfiguration'"), listed)
    // Markers are matched by dotted name, so Inner, listed with $, gets none.
    assertFalse(listed.contains("on com.example.starter.DemoAutoConfiguration.Inner"), "an entry written with \$ is not matched by the dotted name")
    assertFalse(boot.run("inspect", "src/main/java/com/example/AppProperties.java").contains("marker"))
  }
}
