/*
 * Inserts and edits Kotlin annotations on declarations reached through UAST or light Java PSI. The
 * append overloads all narrow down to one worker that takes the Kotlin source element. That worker
 * skips annotations whose fully qualified name is already present, creates each entry from its
 * Kotlin text and places it first or after the last annotation. It then shortens references and
 * optimizes imports. The attribute-editing methods map a light PsiAnnotation back to its Kotlin
 * origin and add, replace or remove value arguments there, with a null value meaning removal.
 */
package com.intellij.jpa.jpb.modelkt.backend.ed.annotation

import com.intellij.codeInsight.actions.OptimizeImportsProcessor
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationAppender
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationInfo
import com.intellij.jpa.jpb.model.backend.ed.annotation.TargetType
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.modelkt.util.addOrReplaceArgument
import com.intellij.jpa.jpb.modelkt.util.getFqn
import com.intellij.jpa.jpb.modelkt.util.removeArgument
import com.intellij.jpa.jpb.modelkt.util.toAnnotationClass
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.util.childrenOfType
import org.jetbrains.kotlin.asJava.elements.KtLightElement
import org.jetbrains.kotlin.asJava.elements.KtLightElementBase
import org.jetbrains.kotlin.idea.base.codeInsight.ShortenReferencesFacility
import org.jetbrains.kotlin.name.Name
import org.jetbrains.kotlin.psi.KtAnnotationEntry
import org.jetbrains.kotlin.psi.KtCallElement
import org.jetbrains.kotlin.psi.KtCallExpression
import org.jetbrains.kotlin.psi.KtModifierListOwner
import org.jetbrains.kotlin.psi.KtProperty
import org.jetbrains.kotlin.psi.KtPsiFactory
import org.jetbrains.kotlin.psi.KtValueArgument
import org.jetbrains.kotlin.psi.KtValueArgumentList
import org.jetbrains.kotlin.psi.buildValueArgumentList
import org.jetbrains.uast.UDeclaration
import org.jetbrains.uast.toUElement

open class KtAnnotationAppender(val project: Project) : AnnotationAppender() {
    /**
     * The default overload places new annotations at the start of the modifier list.
     */
    override fun append(uDeclaration: UDeclaration, infos: Array<out AnnotationInfo>): List<PsiAnnotation> {
        return append(uDeclaration, infos, true)
    }

    override fun appendWithoutMethods(
        uDeclaration: UDeclaration,
        infos: Array<out AnnotationInfo>,
        addToStart: Boolean
    ): List<PsiAnnotation> {
        // Delegates straight to the same path as the three-argument append.
        return append(uDeclaration, infos, addToStart)
    }

    override fun append(
        uDeclaration: UDeclaration,
        infos: Array<out AnnotationInfo>,
        addToStart: Boolean
    ): List<PsiAnnotation> {
        return append(uDeclaration, infos, addToStart, null)
    }

    override fun append(
        uDeclaration: UDeclaration,
        infos: Array<out AnnotationInfo>,
        addToStart: Boolean,
        targetType: TargetType?
    ): List<PsiAnnotation> {
        // Returns an empty list when the declaration's source element is not a Kotlin
        // modifier-list owner, such as a declaration not written in Kotlin.
        return append(uDeclaration.sourcePsi as? KtModifierListOwner ?: return emptyList(), infos, addToStart, targetType)
    }

    fun append(
        owner: KtModifierListOwner,
        infos: Array<out AnnotationInfo>,
        addToStart: Boolean,
        targetType: TargetType?
    ): List<PsiAnnotation> {
        val factory = KtPsiFactory(project, false)
        // Computed once before the loop, so only annotations present beforehand are skipped; two
        // infos with the same FQN in one call are both added.
        val allExistAnnotationFqns =
            owner.annotationEntries.mapNotNull { toAnnotationClass(it)?.getFqn() }
        // Holds only the added entries that have a PsiAnnotation view, so it can be shorter than
        // the number of entries inserted.
        val addedAnnotations = mutableListOf<PsiAnnotation>()
        // All PSI edits, including the shortening and import optimization, run inside one write
        // action.
        runWriteAction {
            // Iterates infos in reverse; where each entry goes in at the front, this keeps the
            // original order, e.g. infos [A, B] ends as @A @B.
            infos.reversed().forEach { info ->
                if (info.annotationFqn !in allExistAnnotationFqns) {
                    val annotationText = if (targetType != null) {
                        // Every @ in the text gets the use-site target, so nested annotations
                        // inside the text get it too; with a target whose string form is get, @Id
                        // becomes @get:Id.
                        info.getText(SourceLanguage.KOTLIN).replace("@", "@$targetType:")
                    } else {
                        info.getText(SourceLanguage.KOTLIN)
                    }
                    val annotation = factory.createAnnotationEntry(annotationText)
                    if (addToStart) {
                        (owner.addAnnotationEntry(annotation).toUElement()?.javaPsi as? PsiAnnotation)?.let {
                            addedAnnotations.add(it)
                        }
                    } else {
                        val modifierList = owner.modifierList
                        // Only annotations that are direct children of the modifier list count;
                        // with none, or with no modifier list, it falls back to
                        // addAnnotationEntry.
                        val lastAnnotation = modifierList?.childrenOfType<KtAnnotationEntry>()?.lastOrNull()
                        val createdAnnotation = if (modifierList == null || lastAnnotation == null) {
                            owner.addAnnotationEntry(annotation)
                        } else {
                            modifierList.addAfter(annotation, lastAnnotation)
                        }
                        val javaAnnotation = createdAnnotation.toUElement()?.javaPsi as? PsiAnnotation
                        if (javaAnnotation != null) {
                            // The newline goes into the Kotlin element behind the light parent, or
                            // into the light parent itself when it has no Kotlin origin.
                            val annotatedElement = (javaAnnotation.parent as? KtLightElementBase)?.kotlinOrigin
                                ?: javaAnnotation.parent
                            // For a property the newline is appended at the end of that element;
                            // otherwise it goes right after the annotation.
                            if (owner is KtProperty) {
                                annotatedElement.add(KtPsiFactory(project, false).createNewLine(1))
                            } else {
                                annotatedElement.addAfter(
                                    KtPsiFactory(project, false).createNewLine(1),
                                    javaAnnotation
                                )
                            }

                            addedAnnotations.add(javaAnnotation)
                        }
                    }

                    // Runs after each added annotation and covers the whole owner, rewriting
                    // qualified names to short ones, then pruning imports in the containing file.
                    ShortenReferencesFacility.getInstance().shorten(owner)
                    OptimizeImportsProcessor(project, owner.containingFile).run()
                }
            }
        }
        return addedAnnotations
    }

    override fun addAnnotationParameterValue(annotation: PsiElement, attrName: String, attrValue: String): PsiElement? {
        // A light annotation with no Kotlin origin, or any other element type, yields null and
        // nothing changes.
        val ktAnnotation = when (annotation) {
            is PsiAnnotation -> (annotation as? KtLightElement)?.kotlinOrigin ?: return null
            is KtAnnotationEntry -> annotation
            else -> return null
        }

        return addKtAnnotationParameterValue(ktAnnotation, attrName, attrValue)
    }

    private fun addKtAnnotationParameterValue(ktAnnotation: PsiElement, attrName: String, attrValue: String): PsiElement? {
        val factory = KtPsiFactory(project, false)
        // The attribute named value is passed positionally; any other becomes a named argument,
        // e.g. name with "x" gives name = "x".
        val valueArgument = if (attrName == "value") {
            factory.createArgument(attrValue)
        } else {
            val expression = factory.createExpression(attrValue)
            factory.createArgument(expression, Name.identifier(attrName))
        }

        if (ktAnnotation is KtAnnotationEntry) {
            val ktValueArgumentList = ktAnnotation.valueArgumentList
            if (ktValueArgumentList != null) {
                val result = ktValueArgumentList.addArgument(valueArgument)
                // Shortening may replace the argument element; when its result is not a value
                // argument, the element from addArgument is returned instead.
                val shortenArgument = ShortenReferencesFacility.getInstance().shorten(result) as? KtValueArgument
                return shortenArgument ?: result
            } else {
                // Annotation written without parentheses: a new one-argument list is built, and the
                // added list is returned rather than the argument.
                return ktAnnotation.add(
                    buildValueArgumentList(
                        KtPsiFactory(project, false)
                    ) {
                        appendFixedText("(")
                        // Keeps the same positional rule for value as the argument built above.
                        if (attrName != "value") appendFixedText("$attrName = ")
                        appendExpression(valueArgument.getArgumentExpression())
                        appendFixedText(")")
                    }
                )
            }
        } else {
            // Reached when a light annotation's Kotlin origin is some other element, such as a
            // call expression.
            return null
        }

    }

    override fun addClassExpressionAnnotationParameter(
        annotation: PsiAnnotation,
        attrName: String,
        attrValue: String
    ) {
        // Appends ::class to the value, so Foo becomes Foo::class, and then adds it like any other
        // expression.
        addAnnotationParameterValue(annotation, attrName, "$attrValue::class")
    }

    override fun removeAnnotationParameterValue(annotation: PsiAnnotation, parameterClass: PsiClass) {
        val ktAnnotation = (annotation as? KtLightElement)?.kotlinOrigin
        if (ktAnnotation is KtAnnotationEntry) {
            val args = ktAnnotation.valueArgumentList?.arguments
            // Picks the first argument whose class, as read by KtAnnotationParser, has the same
            // qualified name as parameterClass; later matches stay.
            val targetArg = args?.firstOrNull { arg ->
                val className = KtAnnotationParser().getClassFromArgument(arg)?.qualifiedName
                className == parameterClass.qualifiedName
            }
            if (targetArg != null) {
                (ktAnnotation.valueArgumentList as KtValueArgumentList).removeArgument(targetArg)
            }
            // Deletes the whole annotation once it has no arguments left; an annotation without
            // parentheses is kept, since its list is null.
            if (ktAnnotation.valueArgumentList?.arguments?.isEmpty() == true) {
                ktAnnotation.delete()
            }
        }
    }

    override fun setAnnotationAttributeValue(
        annotation: PsiAnnotation,
        attrName: String,
        attrValue: String?,
        isEnum: Boolean
    ) {
        val ktAnnotation = (annotation as? KtLightElement)?.kotlinOrigin
        // Origins other than an annotation entry or a call expression are left unchanged.
        when (ktAnnotation) {
            is KtAnnotationEntry -> {
                updateAttributeArgument(ktAnnotation, attrName, attrValue)
            }

            is KtCallExpression -> {
                updateAttributeArgument(ktAnnotation, attrName, attrValue)
            }

            else -> {}
        }
    }

    private fun updateAttributeArgument(
        ktAnnotation: KtCallElement,
        attrName: String,
        attrValue: String?
    ) {
        // A null value removes the named argument; otherwise the argument is added or replaced
        // and, when the helper returns an element, shortened.
        if (attrValue == null) {
            ktAnnotation.removeArgument(attrName)
        } else {
            ktAnnotation.addOrReplaceArgument(attrName, attrValue)?.let {
                ShortenReferencesFacility.getInstance().shorten(it)
            }
        }
    }

    override fun setAnnotationStringValue(
        annotation: PsiAnnotation,
        attrName: String,
        attrValue: String?,
        needWrap: Boolean
    ) {
        // A null attrValue removes the attribute; with needWrap, quotes inside attrValue are not
        // escaped.
        val value = if (needWrap && attrValue != null) "\"$attrValue\"" else attrValue
        // Delegates to setAnnotationAttributeValue, so the same null-removal and add-or-replace
        // rules apply.
        setAnnotationAttributeValue(annotation, attrName, value)
    }
}
