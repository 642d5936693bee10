/*
 * Adds a gutter marker to a Spring bean candidate class when SpringBootImportsManager lists it
 * among the imports values of its module. A quick pass that stops at the first match decides
 * whether the marker appears. A second pass over the same values gathers the full list of
 * registering elements, and it runs lazily, only when the marker's targets are requested.
 */
package com.intellij.spring.boot.spi

import com.intellij.codeInsight.daemon.LineMarkerInfo
import com.intellij.navigation.GotoRelatedItem
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.util.NotNullLazyValue
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiManager
import com.intellij.spring.boot.SpringBootApiBundle
import com.intellij.spring.gutter.BeanClassLineMarker
import com.intellij.spring.gutter.groups.SpringGutterIconBuilder
import com.intellij.spring.model.utils.SpringCommonUtils
import com.intellij.spring.spi.SpringSpiIconService
import com.intellij.util.NotNullFunction
import com.intellij.util.PairProcessor
import com.intellij.util.SmartList
import javax.swing.Icon

class SpringBootImportsRegistrationLineMarkerProvider : BeanClassLineMarker {
  override fun annotate(psiClass: PsiClass, psiElement: PsiElement, result: MutableCollection<in LineMarkerInfo<*>>) {
    if (!SpringCommonUtils.isSpringBeanCandidateClass(psiClass)) return

    val module: Module = ModuleUtilCore.findModuleForPsiElement(psiClass) ?: return
    val psiManager = PsiManager.getInstance(module.getProject())

    // Returns false at the first value equivalent to psiClass, which halts processValues early;
    // the marker is built only when processValues then returns false.
    val findFirstProcessor: PairProcessor<PsiElement?, PsiClass> =
      PairProcessor { element: PsiElement?, element1: PsiClass -> !psiManager.areElementsEquivalent(psiClass, element1) }

    val clazzName: String? = psiClass.getQualifiedName()
    val foundEntry: Boolean = SpringBootImportsManager.getInstance().processValues(module, clazzName, false, findFirstProcessor)
    if (!foundEntry) {
      val gutterIcon: Icon = SpringSpiIconService.getInstance().getGutterIcon()
      // Each element is offered on its own as a single related item.
      val relatedItems: NotNullFunction<PsiElement?, Collection<PsiElement?>?> = NotNullFunction { setOf<PsiElement?>(it) }
      // Related items are labelled with the imports file type name in the goto-related popup.
      val builder: SpringGutterIconBuilder<PsiElement?> = SpringGutterIconBuilder.createBuilder<PsiElement>(gutterIcon, relatedItems,
                                                                                                           NotNullFunction { target: PsiElement -> GotoRelatedItem.createItems(setOf<PsiElement?>(target), SpringBootApiBundle.message("spring.boot.imports.file.type.name")) })
      // Lazy, so this second scan runs only when the targets are first requested.
      builder.setTargets(NotNullLazyValue.lazy<Collection<PsiElement?>?> {
        val mappedConfigKeys: MutableList<PsiElement?> = SmartList<PsiElement?>()

        // Unlike the first pass, this processor always returns true, so every value is visited and
        // each element whose class matches psiClass is collected.
        val processor: PairProcessor<PsiElement?, PsiClass> = PairProcessor<PsiElement?, PsiClass> { element: PsiElement?, element1: PsiClass ->
                                                                                                       if (psiManager.areElementsEquivalent(psiClass, element1)) {
                                                                                                         mappedConfigKeys.add(element)
                                                                                                       }
                                                                                                       true
                                                                                                     }

        SpringBootImportsManager.getInstance().processValues(module, clazzName, false, processor)

        mappedConfigKeys
      })
        .setPopupTitle(SpringBootApiBundle.message("spring.boot.imports.registration.title"))
        .setTooltipText(SpringBootApiBundle.message("spring.boot.imports.registration.tooltip"))

      // The marker is anchored on psiElement, the element the caller passes in, not on psiClass
      // itself.
      val info: LineMarkerInfo<PsiElement?> = builder.createSpringGroupLineMarkerInfo(psiElement)
      result.add(info)
    }
  }
}
