/*
 * Recognises Spring Boot imports files by their directory path, not by extension alone. It
 * presents them with a localized name and description and the shared SPI file icon.
 */
package com.intellij.spring.boot.spi.lang

import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.openapi.fileTypes.ex.FileTypeIdentifiableByVirtualFile
import com.intellij.openapi.util.Comparing
import com.intellij.openapi.util.NlsContexts
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.spring.boot.SpringBootApiBundle
import com.intellij.spring.spi.SpringSpiIconService
import org.jetbrains.annotations.NonNls
import javax.swing.Icon

object SpringBootImportsFileType : LanguageFileType(SpringBootSPILanguage), FileTypeIdentifiableByVirtualFile {
  override fun getName(): @NonNls String {
    return "Spring Boot Imports"
  }

  override fun getDescription(): @NlsContexts.Label String {
    return SpringBootApiBundle.message("spring.boot.imports.file.type.description")
  }

  override fun getDisplayName(): String {
    return SpringBootApiBundle.message("spring.boot.imports.file.type.name")
  }

  /**
   * The default extension is returned without its leading dot.
   */
  override fun getDefaultExtension(): @NlsSafe String {
    return IMPORTS_FILE_EXTENSION
  }

  override fun getIcon(): Icon {
    return SpringSpiIconService.getInstance().getFileIcon()
  }

  /**
   * Accepts only a file ending in .imports whose parent directory is spring and whose grandparent
   * is META-INF, e.g. META-INF/spring/com.a.AutoConfiguration.imports; a .imports file anywhere
   * else is rejected.
   */
  override fun isMyFileType(file: VirtualFile): Boolean {
    if (!file.getNameSequence().endsWith(IMPORTS_FILE_DOT_EXTENSION)) return false
    val parent = file.getParent()
    if (parent == null || !Comparing.equal("spring", parent.getNameSequence())) return false
    val p2 = parent.getParent()
    return p2 != null && Comparing.equal("META-INF", p2.getNameSequence())
  }

  /**
   * Content is always decoded as UTF-8, whatever bytes it holds.
   */
  override fun getCharset(file: VirtualFile, content: ByteArray): @NlsSafe String {
    return "UTF-8"
  }
}
