/*
 * Queries the imports index and turns the stored class names into PsiClass results. Every query is
 * first narrowed to files directly in the META-INF.spring package. Keys and values are then read
 * from the index, and each matching file is resolved to PSI. Names are looked up in that file's
 * own resolve scope.
 */
@file:JvmName("SpringBootImportsFileIndexKt")

package com.intellij.spring.boot.spi

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.PackageScope
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.spi.psi.SPIClassProviderReferenceElement
import com.intellij.util.CommonProcessors
import com.intellij.util.PairProcessor
import com.intellij.util.indexing.FileBasedIndex
import com.intellij.util.indexing.ID

/**
 * Index identifier shared by the index extension and the queries here.
 */
internal val NAME = ID.create<String, List<String>>("spring.boot.importsFileIndex")

/**
 * Returns the classes listed under one key across all matching files, skipping names that don't
 * resolve. A file whose PSI can't be found adds nothing.
 */
internal fun getSpringBootImportsClasses(project: Project, scope: GlobalSearchScope, key: String): List<PsiClass> {
  val adjustedScope = adjustSpringBootImportsScope(project, scope) ?: return emptyList()
  val map = HashMap<VirtualFile, List<String>>()
  FileBasedIndex.getInstance().processValues(NAME, key, null, { file, value ->
    map[file] = value
    true
  }, adjustedScope)

  val psiManager = PsiManager.getInstance(project)
  val javaPsiFacade = JavaPsiFacade.getInstance(project)
  return map.entries.flatMap { (key, value) ->
    val file = psiManager.findFile(key)
    // Each file's names are resolved in that file's resolve scope, so classes are found as seen
    // from that file.
    val resolveScope = file?.resolveScope ?: return@flatMap emptyList()
    value.mapNotNull { fqn ->
      javaPsiFacade.findClass(fqn, resolveScope)
    }
  }
}

/**
 * Walks every key and hands each matching provider element, with its resolved class, to the
 * processor; a null hint means all entries. Returns false as soon as the processor does, and true
 * otherwise, including when no META-INF.spring package exists.
 */
internal fun processSpringBootImportsValues(project: Project,
                                            scope: GlobalSearchScope,
                                            valueHint: String?,
                                            processor: PairProcessor<PsiElement, PsiClass>): Boolean {
  val adjustedScope = adjustSpringBootImportsScope(project, scope) ?: return true

  val collectKeysProcessor = CommonProcessors.CollectUniquesProcessor<String>()
  FileBasedIndex.getInstance().processAllKeys(NAME, collectKeysProcessor, adjustedScope, null)

  val psiManager = PsiManager.getInstance(project)
  val javaPsiFacade = JavaPsiFacade.getInstance(project)
  val valueHintValueList = listOf(valueHint)
  for (key in collectKeysProcessor.results) {
    val map = HashMap<VirtualFile, List<String?>>()
    FileBasedIndex.getInstance().processValues(NAME, key, null, { file, value ->
      if (valueHint == null) {
        map[file] = value
      }
      else if (value.contains(valueHint)) {
        map[file] = valueHintValueList
      }
      true
    }, adjustedScope)

    for (entry in map) {
      val psiFile = (psiManager.findFile(entry.key) ?: continue)
      val resolveScope = psiFile.resolveScope
      for (value in PsiTreeUtil.findChildrenOfType(psiFile, SPIClassProviderReferenceElement::class.java)) {
        val fqn = value.text
        // Text is compared as written, with no '$' replacement, so a nested class written with '$'
        // does not match the hint. With a null hint, every element matches.
        if (valueHint == null || fqn == valueHint) {
          val pc = (javaPsiFacade.findClass(fqn, resolveScope) ?: continue)
          if (!processor.process(value, pc)) {
            return false
          }
        }
      }
    }
  }
  return true
}

fun adjustSpringBootImportsScope(project: Project, scope: GlobalSearchScope): GlobalSearchScope? {
  // With no META-INF.spring package, no imports files can be in scope, so callers get an empty
  // list or true.
  val pp = JavaPsiFacade.getInstance(project).findPackage("META-INF.spring") ?: return null
  // Not recursive: subpackages of META-INF.spring are excluded.
  val packageScope = PackageScope.packageScope(pp, false)
  return scope.intersectWith(packageScope)
}
