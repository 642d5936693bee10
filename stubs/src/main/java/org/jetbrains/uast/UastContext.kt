// Stand-in for the host platform: turns elements into their language-neutral views.
@file:JvmName("UastContextKt")

package org.jetbrains.uast

import com.intellij.psi.PsiElement
import org.jetbrains.uast.java.JavaUastElements

fun PsiElement?.toUElement(): UElement? = JavaUastElements.convert(this, UElement::class.java)

fun <T : UElement> PsiElement?.toUElement(cls: Class<out T>): T? = JavaUastElements.convert(this, cls)

inline fun <reified T : UElement> PsiElement?.toUElementOfType(): T? = toUElement(T::class.java)

fun <T : UElement> PsiElement?.toUElementOfExpectedTypes(vararg classes: Class<out T>): T? =
  classes.firstNotNullOfOrNull { JavaUastElements.convert(this, it) }

/** The nearest view of the class among the element (unless strict) and its parents. */
@JvmOverloads
fun <T : UElement> PsiElement?.getUastParentOfType(cls: Class<out T>, strict: Boolean = false): T? {
  var element = if (strict) this?.parent else this
  while (element != null) {
    JavaUastElements.convert(element, cls)?.let { return it }
    element = element.parent
  }
  return null
}
