/*
 * Answers the base AnnotationParser's questions for Kotlin PSI: whether a declaration carries an
 * annotation, how literal values read, which elements are annotations or annotation arguments, and
 * which classes an annotation lists. Annotation checks take one of three routes: the plain
 * annotations list in K2 mode, the base class for ordinary elements, or the Kotlin source reached
 * through UAST for light elements. Class lookup goes from UAST attribute values to Kotlin value
 * arguments and resolves each class literal to its class.
 */
package com.intellij.jpa.jpb.modelkt.backend.ed.annotation

import com.intellij.jpa.jpb.model.util.AnnotationParser
import com.intellij.jpa.jpb.model.util.SUastUtils
import com.intellij.jpa.jpb.modelkt.util.getFqn
import com.intellij.jpa.jpb.modelkt.util.hasAnnotation
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiAnnotationMemberValue
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLiteral
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.impl.light.LightElement
import com.intellij.psi.util.PsiTreeUtil
import org.jetbrains.kotlin.idea.base.plugin.KotlinPluginModeProvider
import org.jetbrains.kotlin.idea.references.mainReference
import org.jetbrains.kotlin.name.ClassId
import org.jetbrains.kotlin.psi.KtAnnotated
import org.jetbrains.kotlin.psi.KtAnnotationEntry
import org.jetbrains.kotlin.psi.KtClassLiteralExpression
import org.jetbrains.kotlin.psi.KtDotQualifiedExpression
import org.jetbrains.kotlin.psi.KtNameReferenceExpression
import org.jetbrains.kotlin.psi.KtValueArgument
import org.jetbrains.kotlin.psi.KtValueArgumentList
import org.jetbrains.uast.UAnnotationEx
import org.jetbrains.uast.toUElement
import org.jetbrains.uast.toUElementOfType

class KtAnnotationParser : AnnotationParser() {

    override fun isAnnotated(element: PsiModifierListOwner, vararg annotationFqns: String): Boolean {
        // In K2 mode a match is any annotation whose fully qualified name, as read by getFqn, is
        // one of the requested names.
        if (KotlinPluginModeProvider.isK2Mode()) {
            return element.annotations.any {
                getFqn(it) in annotationFqns
            }
        }
        // Light elements are unwrapped through UAST to their Kotlin source; if that source is not
        // a KtAnnotated, the answer is false.
        if (element !is LightElement) return super.isAnnotated(element, *annotationFqns)
        val unwrappedElement = element.toUElement()?.sourcePsi as? KtAnnotated ?: return false
        return annotationFqns.any { unwrappedElement.hasAnnotation(it) }
    }

    override fun processLiteralValue(value: PsiAnnotationMemberValue): List<String> {
        // A Kotlin literal may hold a pair of class id and member name
        val literalValue = (value as? PsiLiteral)?.value
        return when {
            // For example, a ClassId for com.x.Status with second "ACTIVE" gives the single-item
            // list "com.x.Status.ACTIVE"; a Pair whose first is not a ClassId falls back to the
            // base handling.
            literalValue is Pair<*, *> -> {
                when (val first = literalValue.first) {
                    is ClassId -> mutableListOf(first.asSingleFqName().toString() + "." + literalValue.second)
                    else -> super.processLiteralValue(value)
                }
            }
            else -> super.processLiteralValue(value)
        }
    }

    override fun isAnnotation(psiElement: PsiElement): Boolean {
        return psiElement is KtAnnotationEntry
    }

    override fun isAnnotationParameter(psiElement: PsiElement): Boolean {
        return psiElement is KtValueArgument
    }

    /**
     * Gives an empty list if the annotation has no UAST form; any attribute that is not a Kotlin
     * value argument, or whose class cannot be found, is dropped.
     */
    override fun getParameterElementsClasses(entityListenersAnnotation: PsiAnnotation): List<PsiClass> {
        return entityListenersAnnotation.toUElementOfType<UAnnotationEx>()
            ?.attributeValues
            ?.mapNotNull { uNamedExpression -> uNamedExpression.sourcePsi as? KtValueArgument }
            ?.mapNotNull(::getClassFromArgument)
            ?: emptyList()
    }

    /**
     * Only class literals that are direct children of the argument are read; for a qualified
     * a.b.Foo::class the last name is resolved, and the first non-null containing class is
     * returned.
     */
    fun getClassFromArgument(argument: KtValueArgument): PsiClass? {
        return PsiTreeUtil.getChildrenOfTypeAsList(argument, KtClassLiteralExpression::class.java)
            .flatMap { classLiteralExpr ->
                classLiteralExpr.children
                    .mapNotNull { psiElement ->
                        when (psiElement) {
                            is KtNameReferenceExpression -> psiElement
                            is KtDotQualifiedExpression -> psiElement.selectorExpression as? KtNameReferenceExpression
                            else -> null
                        }
                    }
                    .mapNotNull { nameReferenceExpression ->
                        SUastUtils.getContainingClass(nameReferenceExpression.mainReference.resolve())
                    }
            }
            .firstOrNull()
    }

}
