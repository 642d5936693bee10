/*
 * Provides overridable ways to test whether elements are annotations or annotation parameters and
 * to read annotation values as strings or classes. The class is open and registered through its
 * companion provider, so a subclass can replace any of these checks. String values come from
 * literal constants where possible and from source text otherwise, and class values come from the
 * type elements in an attribute's children.
 */
package com.intellij.jpa.jpb.model.util

import com.intellij.jpa.jpb.model.core.multilanguage.HLanguageService
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiAnnotationMemberValue
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassObjectAccessExpression
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLiteral
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiNameValuePair
import com.intellij.psi.PsiTypeElement
import com.intellij.psi.util.PsiTreeUtil

open class AnnotationParser : HLanguageService {

  companion object : HLanguageService.Provider<AnnotationParser>(AnnotationParser::class.java)

  open fun isAnnotated(element: PsiModifierListOwner, vararg annotationFqns: String) =
    annotationFqns.any { element.hasAnnotation(it) }

  /**
   * Null or blank strings are dropped, so a literal "" gives an empty list, while a non-literal
   * such as a constant reference `Names.TABLE` is returned as its raw source text.
   */
  open fun processLiteralValue(value: PsiAnnotationMemberValue): List<String> {
    val result = mutableListOf<String>()
    if (value is PsiLiteral) {
      val literalValue = value.value
      if (literalValue is List<*>) {
        // A list-valued constant is copied as it is, with no per-item cast or blank check.
        result.addAll(literalValue as Collection<String>)
      } else {
        val itemValue = literalValue as String?
        if (!itemValue.isNullOrBlank()) {
          result += itemValue
        }
      }
    } else {
      val text = value.text
      if (!text.isNullOrBlank()) {
        result += text
      }
    }
    return result
  }

  open fun isAnnotation(psiElement: PsiElement): Boolean {
    return psiElement is PsiAnnotation
  }

  open fun isAnnotationParameter(psiElement: PsiElement): Boolean {
    return psiElement is PsiNameValuePair
  }

  open fun getParameterElementsClasses(entityListenersAnnotation: PsiAnnotation): List<PsiClass> =
    entityListenersAnnotation
      .findAttributeValue("value")
      ?.children
      ?.mapNotNull {
        when (it) {
          is PsiTypeElement -> it.type.toPsiClass()
          is PsiClassObjectAccessExpression -> PsiTreeUtil.getChildrenOfTypeAsList(it, PsiTypeElement::class.java)
            .firstOrNull()?.type?.toPsiClass()
          else -> null
        }
      }.orEmpty()
}
