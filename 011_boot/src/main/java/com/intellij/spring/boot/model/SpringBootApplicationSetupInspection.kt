/*
 * Reports setup problems on Spring Boot application classes in modules that have the Spring Boot
 * library. checkClass applies its gates, reports a class in the default package and stops there,
 * and otherwise checks the single component scan and each entry of the repeated-scan container via
 * checkComponentScan. That method uses isRedundantDeclaration to decide whether a scan only
 * restates what the application annotation already does. An EnableAutoConfiguration annotation on
 * the same class is then flagged either for having attributes or as redundant. All problems
 * collect in one ProblemsHolder whose array is returned.
 */
package com.intellij.spring.boot.model

import com.intellij.codeInsight.intention.QuickFixFactory
import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.util.text.StringUtil
import com.intellij.spring.boot.SpringBootApiBundle
import com.intellij.spring.boot.library.SpringBootLibraryUtil
import com.intellij.spring.boot.model.autoconfigure.jam.SpringBootApplication
import com.intellij.spring.model.highlighting.jam.SpringUastInspectionBase
import com.intellij.spring.model.jam.stereotype.SpringJamComponentScan
import com.intellij.spring.model.jam.stereotype.SpringJamComponentScanArchetype
import com.intellij.spring.model.jam.stereotype.SpringJamComponentScans
import com.intellij.spring.model.utils.SpringCommonUtils
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.UClass
import org.jetbrains.uast.namePsiElement
import org.jetbrains.uast.sourcePsiElement
import org.jetbrains.uast.toUElementOfType

class SpringBootApplicationSetupInspection: SpringUastInspectionBase(UClass::class) {

  override fun checkClass(uClass: UClass, manager: InspectionManager, isOnTheFly: Boolean): Array<ProblemDescriptor>? {
    // Problems are attached to this anchor, so without a source element for it nothing can be
    // reported and null is returned.
    val uClassAnchor = uClass.uastAnchor.sourcePsiElement ?: return null
    val psiClass = uClass.javaPsi
    val module = ModuleUtilCore.findModuleForPsiElement(psiClass)
    // Returning null here and on the next two gates means no problems for this class.
    if (module == null || !SpringBootLibraryUtil.hasSpringBootLibrary(module)) return null
    if (!SpringCommonUtils.isSpringBeanCandidateClass(psiClass)) return null
    if (SpringBootApplication.META.getJamElement(psiClass) == null) return null

    val holder = ProblemsHolder(manager, uClassAnchor.containingFile, isOnTheFly)
    val qualifiedClassName = psiClass.qualifiedName!!
    // With no package there is nothing to compare scan packages against, so only this problem is
    // reported and the scan and auto-configuration checks are skipped.
    if (qualifiedClassName == psiClass.name) {
      //class resides in default package
      holder.registerProblem(uClassAnchor, SpringBootApiBundle.message("spring.boot.application.in.default.package"))
      return holder.resultsArray
    }

    // For example, "com.example.App" gives "com.example".
    val declaredClassPackage = StringUtil.getPackageName(qualifiedClassName)
    val componentScan = SpringJamComponentScan.META.getJamElement(psiClass)
    // The scan may be null when the class has no such annotation; checkComponentScan then does
    // nothing.
    checkComponentScan(holder, declaredClassPackage, componentScan)

    // Each scan in the container is judged against the same class package, so one or more of them
    // may be reported.
    val componentScans = SpringJamComponentScans.META.getJamElement(psiClass)
    if (componentScans != null) {
      for (each in componentScans.componentScans) {
        checkComponentScan(holder, declaredClassPackage, each)
      }
    }

    val enableAutoConfigurationAnno = uClass.findAnnotation("org.springframework.boot.autoconfigure.EnableAutoConfiguration")
    if (enableAutoConfigurationAnno != null) {
      // Any attribute, whatever its value, is reported without a quick fix.
      if (!enableAutoConfigurationAnno.attributeValues.isEmpty()) {
        holder.registerProblem(enableAutoConfigurationAnno.namePsiElement!!,
                               SpringBootApiBundle.message("spring.boot.application.attribute.in.wrong.annotation", StringUtil.getShortName("org.springframework.boot.autoconfigure.SpringBootApplication")))
      }
      else {
        val annotationDescription = SpringBootApiBundle.message("spring.boot.application.already.applies.annotation",
                                                                StringUtil.getShortName("org.springframework.boot.autoconfigure.SpringBootApplication"),
                                                                StringUtil.getShortName("org.springframework.boot.autoconfigure.EnableAutoConfiguration"))
        // The delete fix exists only when the annotation has a source element; otherwise the
        // problem is registered with an empty fix array.
        val deleteAnnotationFix = enableAutoConfigurationAnno.sourcePsi?.let { QuickFixFactory.getInstance().createDeleteFix(it) }

        holder.registerProblem(enableAutoConfigurationAnno.namePsiElement!!,
                               SpringBootApiBundle.message("spring.boot.application.redundant.declaration", annotationDescription),
                               *(deleteAnnotationFix?.let { arrayOf<LocalQuickFix>(it) } ?: LocalQuickFix.EMPTY_ARRAY))
      }
    }

    return holder.resultsArray
  }

  private fun checkComponentScan(holder: ProblemsHolder,
                                 declaredClassPackage: String,
                                 componentScan: SpringJamComponentScanArchetype?) {
    // Scans that change any setting are left alone, since removing them would change behaviour.
    if (componentScan == null || !isRedundantDeclaration(componentScan, declaredClassPackage)) return

    val uAnnotation = componentScan.annotation?.toUElementOfType<UAnnotation>()
    if (uAnnotation == null) return

    val annotationDescription = SpringBootApiBundle.message("spring.boot.application.already.applies.given.annotation",
                                                            StringUtil.getShortName("org.springframework.boot.autoconfigure.SpringBootApplication"),
                                                            StringUtil.getShortName("org.springframework.context.annotation.ComponentScan"))

    val deleteAnnotationFix = uAnnotation.sourcePsi?.let { QuickFixFactory.getInstance().createDeleteFix(it) }
    // With no name element to highlight, the method returns without registering a problem.
    holder.registerProblem(uAnnotation.namePsiElement ?: return,
                           SpringBootApiBundle.message("spring.boot.application.redundant.declaration", annotationDescription),
                           *(deleteAnnotationFix?.let { arrayOf<LocalQuickFix>(it) } ?: LocalQuickFix.EMPTY_ARRAY))
  }

  /**
   * Returns true only when every setting of the scan matches the default scan rooted at the class
   * package; the first differing setting returns false.
   */
  private fun isRedundantDeclaration(componentScan: SpringJamComponentScanArchetype, declaredClassPackage: String): Boolean {
    // An empty package list passes this loop, so a scan without explicit packages counts as
    // redundant. With class package "com.example", a scan of "com.example" passes, while
    // "com.example.web" returns false.
    for (psiPackage in componentScan.psiPackages) {
      if (psiPackage.qualifiedName != declaredClassPackage) return false
    }

    if (!componentScan.useDefaultFilters()) return false

    if (componentScan.isLazyInit) return false

    val resourcePattern = componentScan.resourcePattern
    if (resourcePattern != null && resourcePattern != "**/*.class") return false

    val scopedProxy = componentScan.scopedProxy
    if (scopedProxy != null && scopedProxy != SpringJamComponentScanArchetype.ScopedProxyMode.DEFAULT) return false

    val nameGenerator = componentScan.nameGenerator
    // Null, or the BeanNameGenerator interface itself, passes; a named implementation counts as a
    // customisation.
    if (nameGenerator != null && nameGenerator.qualifiedName != "org.springframework.beans.factory.support.BeanNameGenerator") return false

    val scopeResolver = componentScan.scopeResolver
    if (scopeResolver != null && scopeResolver.qualifiedName != "org.springframework.context.annotation.AnnotationScopeMetadataResolver") return false

    // A single include or exclude filter is enough to keep the scan from being reported.
    return componentScan.includeContextFilters.isEmpty() && componentScan.excludeContextFilters.isEmpty()
  }
}
