/*
 * Base for repository query providers that builds a query-language PSI tree from text.
 * createQueryElementFromString parses the text in an in-memory virtual file, stores the module and
 * an optional limit on that file for later readers, and returns its first child. getQueryName
 * supplies the name used for such files.
 */
package com.intellij.jpa.jpb.model.repository

import com.intellij.jpa.jpb.model.util.QueryUtil
import com.intellij.lang.Language
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.impl.PsiFileFactoryImpl
import com.intellij.testFramework.LightVirtualFile
import org.apache.commons.lang3.builder.HashCodeBuilder
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.getContainingUClass

abstract class AbstractRepositoryMethodQueryProvider : RepositoryMethodQueryProvider {
  protected fun getQueryName(uMethod: UMethod): String {
    val containingUClass = uMethod.getContainingUClass()
    // For findAll in UserRepo the name is "UserRepo.findAll"; with no containing class it is just
    // "findAll".
    val className = containingUClass?.javaPsi?.name?.let { "$it." } ?: ""
    return className + uMethod.name
  }

  fun createQueryElementFromString(
    project: Project,
    module: Module?,
    language: Language,
    queryName: String,
    queryString: String,
    limit: Int? = null,
  ): PsiElement? {
    // Needs the factory to be PsiFileFactoryImpl and setup to return a file; otherwise the cast to
    // PsiFile throws.
    val qlFile = (PsiFileFactory.getInstance(project) as? PsiFileFactoryImpl)?.let {
      it.trySetupPsiForFile(DummyQLVirtualFile(queryName, language, queryString),
                            language, true, false)
    } as PsiFile

    qlFile.putUserData(ModuleUtilCore.KEY_MODULE, module)
    limit?.let { qlFile.putUserData(QueryUtil.QUERY_LIMIT_LEY, it) }

    return qlFile.children.firstOrNull()
  }

  private class DummyQLVirtualFile(name: String, language: Language, text: CharSequence) : LightVirtualFile(name, language, text) {
    /**
     * Equality and hashing use only name and language, not the text, so two dummy files for one
     * query name and language compare equal even with different text.
     */
    override fun equals(other: Any?): Boolean = other is DummyQLVirtualFile && this.name == other.name && this.language == other.language

    override fun hashCode(): Int {
      return HashCodeBuilder().append(this.name).append(this.language).build()
    }
  }
}
