// Stand-in for the host platform: helpers over language-neutral views.
package org.jetbrains.uast

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.psi.util.PsiMethodUtil

object UastUtils {
  /** The class's main method, or null. */
  @JvmStatic
  fun findMainInClass(uClass: UClass?): PsiMethod? = uClass?.javaPsi?.let { PsiMethodUtil.findMainMethod(it) }

  /** The expression's value when it is a constant string, else null. */
  @JvmStatic
  fun evaluateString(expression: UExpression?): String? = expression?.evaluate() as? String

  /** The outermost qualified expression the element is the selector of, or null when it is not qualified. */
  @JvmStatic
  fun getOutermostQualified(element: UElement?): UQualifiedReferenceExpression? {
    var result: UQualifiedReferenceExpression? = null
    var current = element?.uastParent
    if (element is UCallExpression && element.receiver != null) result = org.jetbrains.uast.java.JavaUastExpressions.qualified(element)
    while (current is UQualifiedReferenceExpression) {
      result = current
      current = current.uastParent
    }
    return result
  }

  /** The call the element is part of, looking up at most the given number of parents. */
  @JvmStatic
  fun getUCallExpression(element: UElement?, searchLimit: Int): UCallExpression? {
    var current = element
    var steps = 0
    while (current != null && steps <= searchLimit) {
      if (current is UCallExpression) return current
      current = current.uastParent
      steps++
    }
    return null
  }
}

fun <T : UElement> UElement.getParentOfType(cls: Class<out T>, strict: Boolean = true): T? {
  var current: UElement? = if (strict) uastParent else this
  while (current != null) {
    if (cls.isInstance(current)) return cls.cast(current)
    current = current.uastParent
  }
  return null
}

inline fun <reified T : UElement> UElement.getParentOfType(strict: Boolean = true): T? = getParentOfType(T::class.java, strict)

/** The element in the source this view stands for. */
val UElement?.sourcePsiElement: PsiElement?
  get() = this?.sourcePsi

/** The element of the annotation's name in the source. */
val UAnnotation.namePsiElement: PsiElement?
  get() = org.jetbrains.uast.java.JavaUastExpressions.annotationName(this)

/** The class that holds the element. */
fun UElement.getContainingUClass(): UClass? = getParentOfType(UClass::class.java, true)
