package com.intellij.jpa.jpb.modelkt.util

import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import org.jetbrains.kotlin.name.Name
import org.jetbrains.kotlin.psi.KtAnnotated
import org.jetbrains.kotlin.psi.KtAnnotationEntry
import org.jetbrains.kotlin.psi.KtCallElement
import org.jetbrains.kotlin.psi.KtPsiFactory
import org.jetbrains.kotlin.psi.KtValueArgument
import org.jetbrains.uast.toUElement

/** The qualified name of the annotation an entry writes (its Java view's, else as written). */
fun KtAnnotationEntry.getFqn(): String? =
    (toUElement()?.javaPsi as? PsiAnnotation)?.qualifiedName ?: typeReferenceText ?: shortName?.asString()

/** The qualified name of a (light) annotation. */
fun getFqn(annotation: PsiAnnotation): String? = annotation.qualifiedName

fun PsiClass.getFqn(): String? = qualifiedName

/** The annotation class an entry refers to. */
fun toAnnotationClass(entry: KtAnnotationEntry): PsiClass? = (entry.toUElement()?.javaPsi as? PsiAnnotation)?.resolveAnnotationType()

fun KtAnnotated.hasAnnotation(fqn: String): Boolean = annotationEntries.any { it.getFqn() == fqn }

/** The argument of a name; "value" also means the first positional argument. */
private fun KtCallElement.findArgument(name: String): KtValueArgument? =
    valueArguments.firstOrNull { it.getArgumentName()?.asName?.asString() == name }
        ?: if (name == "value") valueArguments.firstOrNull { it.getArgumentName() == null } else null

/** Removes the argument of a name. */
fun KtCallElement.removeArgument(name: String) {
    val argument = findArgument(name) ?: return
    // With no argument list there is nothing to remove, and the call does nothing.
    valueArgumentList?.removeArgument(argument)
}

/** Sets the argument of a name to the expression text: replaces it when present, else adds it. */
fun KtCallElement.addOrReplaceArgument(name: String, value: String): KtValueArgument? {
    val factory = KtPsiFactory(project, false)
    // Only "value" is built without a name, to match findArgument, which takes the first unnamed
    // argument for it.
    val argument = if (name == "value") factory.createArgument(value) else factory.createArgument(factory.createExpression(value), Name.identifier(name))
    val existing = findArgument(name)
    if (existing != null) return existing.replace(argument) as? KtValueArgument
    // A new "value" goes before the first argument, so it stays the first positional one, which
    // findArgument reads as value. Other names are appended as named arguments.
    return valueArgumentList?.let { list -> if (name == "value") list.addArgumentBefore(argument, list.arguments.firstOrNull()) else list.addArgument(argument) }
}
