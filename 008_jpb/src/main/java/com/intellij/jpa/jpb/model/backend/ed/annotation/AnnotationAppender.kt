package com.intellij.jpa.jpb.model.backend.ed.annotation

import com.intellij.jpa.jpb.model.core.multilanguage.HLanguageService
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementFactory
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.codeStyle.JavaCodeStyleManager
import org.jetbrains.uast.UDeclaration

/**
 * Adds and edits annotations in source. This class edits Java; Kotlin has its own
 * (languageService extensions).
 */
open class AnnotationAppender : HLanguageService {

    open fun append(uDeclaration: UDeclaration, infos: Array<out AnnotationInfo>): List<PsiAnnotation> = append(uDeclaration, infos, true)

    open fun appendWithoutMethods(uDeclaration: UDeclaration, infos: Array<out AnnotationInfo>, addToStart: Boolean): List<PsiAnnotation> =
        append(uDeclaration, infos, addToStart)

    open fun append(uDeclaration: UDeclaration, infos: Array<out AnnotationInfo>, addToStart: Boolean): List<PsiAnnotation> =
        append(uDeclaration, infos, addToStart, null)

    /** Adds each annotation the declaration does not carry yet; answers the added ones. */
    open fun append(uDeclaration: UDeclaration, infos: Array<out AnnotationInfo>, addToStart: Boolean, targetType: TargetType?): List<PsiAnnotation> {
        // Declarations without a modifier list get nothing, and the answer is an empty list.
        val owner = uDeclaration.javaPsi as? PsiModifierListOwner ?: return emptyList()
        val added = mutableListOf<PsiAnnotation>()
        // Infos are walked last to first; each addAnnotation inserts at the start of the modifier
        // list, so the first info ends up first.
        for (info in infos.reversed()) {
            // Presence is checked by qualified name, so repeating a call does not duplicate
            // annotations.
            if (owner.getAnnotation(info.annotationFqn) != null) continue
            // addAnnotation takes the annotation text without its leading @.
            val annotation = owner.modifierList?.addAnnotation(info.getText(SourceLanguage.JAVA).removePrefix("@")) ?: continue
            // Shortening may answer another element; the added annotation is kept when that is not
            // an annotation.
            added += (JavaCodeStyleManager.getInstance(owner.project).shortenClassReferences(annotation) as? PsiAnnotation ?: annotation)
        }
        return added
    }

    /** Adds a value to an attribute: sets it when absent, else makes the attribute an array holding both. */
    open fun addAnnotationParameterValue(annotation: PsiElement, attrName: String, attrValue: String): PsiElement? {
        val psiAnnotation = annotation as? PsiAnnotation ?: return null
        val current = psiAnnotation.findDeclaredAttributeValue(attrName)?.text
        val newValue = when {
            current == null -> attrValue
            // null gives "x"; "a" gives "{a, x}"; "{a, b}" gives "{a, b, x}"; "{}" gives "{x}".
            current.startsWith("{") -> current.removeSuffix("}").trimEnd().let { if (it == "{") "{$attrValue}" else "$it, $attrValue}" }
            else -> "{$current, $attrValue}"
        }
        return replaceAttribute(psiAnnotation, attrName, newValue)
    }

    open fun addClassExpressionAnnotationParameter(annotation: PsiAnnotation, attrName: String, attrValue: String) {
        addAnnotationParameterValue(annotation, attrName, "$attrValue.class")
    }

    /** Removes a class literal of the class from the annotation; removes the annotation when nothing is left. */
    open fun removeAnnotationParameterValue(annotation: PsiAnnotation, parameterClass: PsiClass) {
        // Both the qualified and the simple class literal are matched, e.g. com.a.B.class and
        // B.class.
        val names = listOfNotNull(parameterClass.qualifiedName, parameterClass.name).map { "$it.class" }
        for (pair in annotation.parameterList.attributes) {
            val text = pair.value?.text ?: continue
            val items = text.removePrefix("{").removeSuffix("}").split(",").map { it.trim() }.filter { it.isNotEmpty() }
            val kept = items.filter { it !in names }
            // Only the first attribute that holds the literal is edited.
            if (kept.size == items.size) continue
            // The annotation is deleted only when the emptied attribute was its only one;
            // otherwise the attribute is kept, as {} if nothing is left.
            if (kept.isEmpty() && annotation.parameterList.attributes.size == 1) {
                annotation.delete()
                return
            }
            // One item left is written without braces: {A.class, B.class} minus B gives A.class.
            replaceAttribute(annotation, pair.name ?: "value", if (kept.size == 1) kept[0] else kept.joinToString(", ", "{", "}"))
            return
        }
    }

    fun setAnnotationAttributeValue(annotation: PsiAnnotation, attrName: String, attrValue: String?) =
        setAnnotationAttributeValue(annotation, attrName, attrValue, false)

    /** Sets an attribute to a value written as it is; null removes the attribute. */
    open fun setAnnotationAttributeValue(annotation: PsiAnnotation, attrName: String, attrValue: String?, isEnum: Boolean) {
        replaceAttribute(annotation, attrName, attrValue)
    }

    open fun setAnnotationStringValue(annotation: PsiAnnotation, attrName: String, attrValue: String?, needWrap: Boolean) {
        // Backslashes are escaped before quotes, so the backslash added before a quote is not
        // doubled: a"b\c becomes "a\"b\\c". Null passes through and removes the attribute.
        val value = if (needWrap && attrValue != null) "\"" + attrValue.replace("\\", "\\\\").replace("\"", "\\\"") + "\"" else attrValue
        setAnnotationAttributeValue(annotation, attrName, value)
    }

    /** Rewrites the annotation with the attribute set to the text (or removed for null). */
    private fun replaceAttribute(annotation: PsiAnnotation, attrName: String, value: String?): PsiElement? {
        // Insertion order keeps existing attributes in place; a changed attribute keeps its
        // position, a new one goes last. An unnamed pair is stored as value.
        val attributes = LinkedHashMap<String, String>()
        for (pair in annotation.parameterList.attributes) {
            // A pair with no value text is dropped from the rewritten annotation.
            attributes[pair.name ?: "value"] = pair.value?.text ?: continue
        }
        if (value == null) attributes.remove(attrName) else attributes[attrName] = value
        // Without a qualified name the annotation cannot be rebuilt and is left untouched.
        val name = annotation.qualifiedName ?: return null
        val text = when {
            attributes.isEmpty() -> "@$name"
            // A lone value attribute uses the short form: @A(x) rather than @A(value = x).
            attributes.size == 1 && attributes.keys.first() == "value" -> "@$name(${attributes.values.first()})"
            else -> "@$name(" + attributes.entries.joinToString(", ") { "${it.key} = ${it.value}" } + ")"
        }
        val replaced = annotation.replace(PsiElementFactory.getInstance(annotation.project).createAnnotationFromText(text, annotation))
        return JavaCodeStyleManager.getInstance(annotation.project).shortenClassReferences(replaced)
    }

    companion object : HLanguageService.Provider<AnnotationAppender>(AnnotationAppender::class.java)
}
