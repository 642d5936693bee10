/*
 * Turns a Spring Boot application properties file into logical-structure entries: each property
 * becomes a Property with its key, value and a smart pointer to its element, and the list goes to
 * the inherited groupProperties with the file's module. Indexed keys are first collapsed so that a
 * list reads as one entry.
 */
package com.intellij.spring.boot.application.structure

import com.intellij.ide.structureView.logical.model.LogicalPsiDescription
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.openapi.module.ModuleUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.SmartPointerManager
import com.intellij.spring.boot.model.SpringBootConfigurationFileService

class ApplicationPropertiesLogicalElementsProvider : AbstractApplicationPropertiesLogicalElementsProvider<PropertiesFile>(), LogicalPsiDescription {
  override fun getElements(parent: PropertiesFile): List<Any> {
    val file = parent as? PsiFile ?: return emptyList()
    // Files outside a module, or not recognised as application configuration, get no entries.
    val module = ModuleUtil.findModuleForPsiElement(file) ?: return emptyList()
    if (!SpringBootConfigurationFileService.getInstance().isApplicationConfigurationFile(file)) return emptyList()
    val properties = parent.getProperties()
    if (properties.isEmpty()) return emptyList()
    val myProperties = mutableListOf<Property>()
    var hasArrayProperties = false
    for (it in properties) {
      val key = it.key
      val value = it.value
      val psiElementPointer = SmartPointerManager.createPointer(it.psiElement)
      val myProperty = Property(key, value, psiElementPointer)
      myProperties.add(myProperty)
      // A null key never counts; a key ending in "]" switches on the merge below.
      if (myProperty.key?.endsWith("]") == true) {
        hasArrayProperties = true
      }
    }
    if (!hasArrayProperties) {
      return groupProperties(module, myProperties)
    }

    // merge indexed keys like "foo[0]", "foo[1]" into a single "foo" entry
    val arrayGroupedProperties = myProperties.groupBy { it.key?.substringBefore('[') }
      .map {
        // A group of one keeps its original key, so a lone "foo[0]" is not renamed.
        if (it.value.size == 1) {
          it.value.first()
        }
        else {
          // For example, "foo[0]=a" and "foo[1]=b" become key "foo" with value "[a, b]", pointing
          // at the first entry's element.
          Property(it.key, it.value.joinToString(prefix = "[", postfix = "]", separator = ", ") { p -> p.value.toString() }, it.value.first().psiElementPointer)
        }
      }
    return groupProperties(module, arrayGroupedProperties)
  }

  /**
   * Only properties-language Property elements qualify; anything else gives null.
   */
  override fun getSuitableElement(psiElement: PsiElement): PsiElement? {
    return psiElement as? com.intellij.lang.properties.psi.Property
  }

}
