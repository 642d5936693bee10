/*
 * Finds where a PSI element or file sits among its module's source folders and builds its path
 * relative to that root. It also finds the element under the editor caret, optionally walking up
 * to the nearest element of a requested type. The path helper depends on the source-root lookup,
 * and the typed lookup depends on the caret lookup.
 */
@file:JvmName("HPsiUtil")

package com.intellij.jpa.jpb.model.util

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassOwner
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.PsiManager
import com.intellij.psi.util.PsiTreeUtil

fun PsiElement.getSourceRoot(): PsiDirectory? {
  // A directory is used as is, while any other element uses its containing file; with neither, or
  // with no module, the result is null.
  val fileSystemItem: PsiFileSystemItem = (if (this is PsiDirectory) this else containingFile) ?: return null
  val module = ModuleUtilCore.findModuleForPsiElement(fileSystemItem) ?: return null
  return ModuleRootManager.getInstance(module).contentEntries.asSequence()
           .flatMap { it.sourceFolders.asSequence() }
           .mapNotNull { it.file }
           .filter { VfsUtil.isAncestor(it, fileSystemItem.virtualFile, false) }
           .mapNotNull { PsiManager.getInstance(project).findDirectory(it) }
           .firstOrNull()
}

/**
 * For a file at src/main/java/com/a/B.java under the source root src/main/java the result is
 * "com/a/B.java".
 */
fun PsiFileSystemItem.getClassPathRelativePath(separatorChar: Char = '/'): String? {
  val sourceRoot = getSourceRoot()
  if (sourceRoot != null) {
    return VfsUtil.findRelativePath(sourceRoot.virtualFile, virtualFile, separatorChar)
  }
  // Outside any source root, local files give null except in unit test mode.
  if (virtualFile.isInLocalFileSystem && !ApplicationManager.getApplication().isUnitTestMode) {
    return null
  }
  // Other files, such as entries inside archives, get a path from the root of their own file
  // system.
  return VfsUtil.findRelativePath(VfsUtil.getRootFile(virtualFile), virtualFile, separatorChar)
}

fun PsiFile?.getFirstClass(): PsiClass? = (this as? PsiClassOwner)?.classes?.firstOrNull()

/**
 * T is reified so that the `is T` checks work at runtime. The leaf at the caret is tried first,
 * then its parent, then the nearest strict ancestor of type T.
 */
inline fun <reified T : PsiElement> PsiFile.getElementWithType(editor: Editor): T? {
  val element = getElementAtOffset(editor) ?: return null
  if (element is T) {
    return element
  }
  val parentElement = element.parent
  if (parentElement is T) {
    return parentElement
  }
  return PsiTreeUtil.getParentOfType(element, T::class.java, true)
}

fun PsiFile.getElementAtOffset(editor: Editor): PsiElement? {
  val offset = editor.caretModel.offset
  return findElementAt(offset)
}

/**
 * A null receiver yields a PsiDelegate built with no argument, not null.
 */
fun <T : PsiElement> T?.psiDelegate(): PsiDelegate<T> = if (this != null) PsiDelegate(this) else PsiDelegate()
