/*
 * Finds references to a class or package inside Spring Boot imports files. It collects the names a
 * file may use for the element, narrows the scope with adjustSpringBootImportsScope, and walks
 * each SpringBootImportsFileType file in that scope through the file type index. It passes matches
 * on until the consumer asks to stop.
 */
package com.intellij.spring.boot.spi

import com.intellij.openapi.application.QueryExecutorBase
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiPackage
import com.intellij.psi.PsiReference
import com.intellij.psi.search.FileTypeIndex
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.ReferencesSearch
import com.intellij.psi.util.ClassUtil
import com.intellij.spring.boot.spi.lang.SpringBootImportsFileType
import com.intellij.util.Processor
import com.intellij.util.SmartList

class SpringBootImportsReferencesSearcher : QueryExecutorBase<PsiReference, ReferencesSearch.SearchParameters>(true) {
  override fun processQuery(p: ReferencesSearch.SearchParameters, consumer: Processor<in PsiReference>) {
    val element: PsiElement = p.elementToSearch
    if (!element.isValid) return

    val scope = p.effectiveSearchScope
    if (scope !is GlobalSearchScope) return

    // A nested class gets two names, com.a.Outer.Inner and, from ClassUtil, com.a.Outer$Inner; a
    // top-level class gets one, since both forms are equal. Other element kinds add none, and the
    // search ends below.
    val names = SmartList<String>()
    when (element) {
      is PsiClass -> {
        val qualifiedName: String = element.getQualifiedName() ?: return
        names.add(qualifiedName)
        val jvmClassName: String = ClassUtil.getJVMClassName(element) ?: return
        if (jvmClassName != qualifiedName) {
          names.add(jvmClassName)
        }
      }
      is PsiPackage -> {
        names.add(element.getQualifiedName())
      }
    }
    if (names.isEmpty()) return

    val project: Project = element.project
    val adjustedScope: GlobalSearchScope = adjustSpringBootImportsScope(project, scope) ?: return
    val internalConsumer = Processor<VirtualFile> { vfile ->
      for (name in names) {
        // A file is opened only if its name begins with a searched name, and a reference counts
        // only on an exact canonical-text match, so com.a.BImpl.imports is opened for com.a.B but
        // its com.a.BImpl entries are skipped.
        if (vfile.getName().startsWith(name)) {
          val file: PsiFile? = element.manager.findFile(vfile)
          if (file == null) return@Processor true
          for (reference in file.references) {
            if (reference.canonicalText == name) {
              // Returning false ends the index walk as soon as the consumer declines more results.
              if (!consumer.process(reference)) return@Processor false
            }
          }
        }
      }
      true
    }
    FileTypeIndex.processFiles(SpringBootImportsFileType, internalConsumer, adjustedScope)
  }
}
