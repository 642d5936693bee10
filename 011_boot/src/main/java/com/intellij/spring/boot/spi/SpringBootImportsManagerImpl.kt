/*
 * Implements the Spring Boot imports manager by delegating to the index queries with a module
 * runtime scope. Auto-configuration lookup merges two sources, chosen by the module's Spring Boot
 * version, and then removes duplicates.
 */
package com.intellij.spring.boot.spi

import com.intellij.openapi.module.Module
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.spring.boot.library.SpringBootLibraryUtil
import com.intellij.spring.boot.library.SpringBootLibraryUtil.SpringBootVersion.VERSION_2_7_0
import com.intellij.spring.boot.library.SpringBootLibraryUtil.SpringBootVersion.VERSION_3_0_0
import com.intellij.spring.spi.SpringSpiManager
import com.intellij.util.PairProcessor
import com.intellij.util.containers.ContainerUtil

class SpringBootImportsManagerImpl : SpringBootImportsManager() {

  override fun getClasses(module: Module, key: String, includeTests: Boolean): List<PsiClass> {
    val project = module.project
    return getSpringBootImportsClasses(project, getScope(module, includeTests), key)
  }

  override fun processValues(module: Module, valueHint: String?, includeTests: Boolean, processor: PairProcessor<PsiElement, PsiClass>): Boolean {
    val project = module.project
    return processSpringBootImportsValues(project, getScope(module, includeTests), valueHint, processor)
  }

  override fun getAutoConfigurationClasses(module: Module, includeTests: Boolean): List<PsiClass> {
    return getAutoConfigurationClasses(getScope(module, includeTests), module)
  }

  /**
   * Versions from 2.7.0 up to, but not including, 3.0.0 read both sources. For example, 2.7.x gets
   * both lists, 2.6.x gets only the SPI manager list, and 3.x gets only the imports file list.
   */
  override fun getAutoConfigurationClasses(scope: GlobalSearchScope, module: Module): List<PsiClass> {
    val result = ArrayList<PsiClass>()

    val project = module.project
    if (SpringBootLibraryUtil.isBelowVersion(module, VERSION_3_0_0)) {
      result.addAll(SpringSpiManager.getInstance(project).getClassesListValue("org.springframework.boot.autoconfigure.EnableAutoConfiguration", scope))
    }
    if (SpringBootLibraryUtil.isAtLeastVersion(module, VERSION_2_7_0)) {
      result.addAll(getSpringBootImportsClasses(project, scope, "org.springframework.boot.autoconfigure.AutoConfiguration"))
    }

    // A class registered in both sources in the 2.7 range would otherwise appear twice.
    ContainerUtil.removeDuplicates(result)
    return result
  }

  /**
   * Runtime scope of the module with its dependencies; includeTests adds test sources.
   */
  private fun getScope(module: Module, includeTests: Boolean): GlobalSearchScope = GlobalSearchScope.moduleRuntimeScope(module, includeTests)

}
