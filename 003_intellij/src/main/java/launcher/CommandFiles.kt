// Stand-in for the host platform: what the part's commands share: the project's files and classes by name, and lines.
package launcher

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.search.GlobalSearchScope
import java.nio.file.Path

internal object CommandFiles {
  /** The file at the path, relative to the project folder. */
  fun psiFile(project: Project, path: String): PsiFile {
    // The path is resolved against the project folder, and a project without a base path throws
    // here. Java's Path.resolve returns an absolute argument unchanged, so an absolute path
    // ignores the project folder.
    val file = LocalFileSystem.getInstance().findFileByNioFile(Path.of(project.basePath!!).resolve(path))
      ?: throw IllegalArgumentException("no such file: $path")
    return PsiManager.getInstance(project).findFile(file) ?: throw IllegalArgumentException("cannot read: $path")
  }

  fun psiClass(project: Project, name: String): PsiClass =
    JavaPsiFacade.getInstance(project).findClass(name, GlobalSearchScope.allScope(project)) ?: throw IllegalArgumentException("no such class: $name")

  /**
   * An element outside any module, or a null element, falls back to the project's first module. A
   * project with no modules throws NoSuchElementException.
   */
  fun module(project: Project, element: PsiElement?): Module =
    ModuleUtilCore.findModuleForPsiElement(element) ?: ModuleManager.getInstance(project).modules.first()

  /** "line N: text" of an element, for output. */
  fun describe(element: PsiElement): String {
    // An element with no text range is shown by its text alone, or by toString when it has no
    // text.
    val start = element.textRange?.startOffset ?: return element.text ?: element.toString()
    val line = element.containingFile.text.substring(0, start).count { it == '\n' } + 1
    return "line $line `${element.text}`"
  }
}
