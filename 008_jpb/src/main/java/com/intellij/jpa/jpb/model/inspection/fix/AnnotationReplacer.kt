package com.intellij.jpa.jpb.model.inspection.fix

import com.intellij.jpa.jpb.model.core.multilanguage.HLanguageService
import com.intellij.openapi.application.ApplicationManager
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementFactory
import com.intellij.psi.codeStyle.JavaCodeStyleManager

/**
 * Replaces or removes annotations found by inspections. This class edits Java; Kotlin has its own
 * (languageService extensions).
 */
open class AnnotationReplacer : HLanguageService {

    /** Puts an annotation of another fqn in place of this one, keeping its arguments. */
    open fun replace(psiElement: PsiElement, annotationFqn: String, migrateValueAttr: Boolean) {
        val annotation = psiElement as? PsiAnnotation ?: return
        ApplicationManager.getApplication().runWriteAction {
            // The parameter list text is either empty or "(...)", and only parenthesised text is
            // carried over. For example, "@A(x = 1)" moved to B gives "@B(x = 1)".
            val arguments = annotation.parameterList.text.takeIf { it.startsWith("(") } ?: ""
            val replaced = annotation.replace(PsiElementFactory.getInstance(annotation.project).createAnnotationFromText("@$annotationFqn$arguments", annotation))
            // The new annotation is written with its full name. This shortens it to a simple name
            // plus an import where that is possible.
            JavaCodeStyleManager.getInstance(annotation.project).shortenClassReferences(replaced)
        }
    }

    /** Puts annotations of the fqns in place of this one; arguments move only with migrateValueAttr. */
    open fun replace(psiElement: PsiElement, annotationFqns: List<String>, migrateValueAttr: Boolean) {
        val annotation = psiElement as? PsiAnnotation ?: return
        val owner = annotation.owner ?: return
        ApplicationManager.getApplication().runWriteAction {
            // Arguments are copied only with migrateValueAttr; otherwise the new annotations get
            // none.
            val arguments = if (migrateValueAttr) annotation.parameterList.text.takeIf { it.startsWith("(") } ?: "" else ""
            // Reversed, so that the annotations end up in list order when each one added goes to
            // the front of the modifier list.
            for (fqn in annotationFqns.reversed()) {
                // An fqn the owner already carries is skipped, so no duplicate annotation is made.
                if (owner.getAnnotation(fqn) == null) {
                    owner.modifierList?.addAnnotation(fqn + arguments)
                }
            }
            (owner.modifierList?.annotations?.firstOrNull { it.text == annotation.text } ?: annotation).delete()
            owner.modifierList?.let { JavaCodeStyleManager.getInstance(it.project).shortenClassReferences(it) }
        }
    }

    open fun removeAnnotation(psiElement: PsiElement, optimizeImports: Boolean) {
        val annotation = psiElement as? PsiAnnotation ?: return
        // Elements that are not PsiAnnotation are ignored. The deletion runs inside a write
        // action.
        ApplicationManager.getApplication().runWriteAction { annotation.delete() }
    }

    open fun removeAnnotationAttribute(psiElement: PsiElement, attributeName: String) {
        val annotation = psiElement as? PsiAnnotation ?: return
        ApplicationManager.getApplication().runWriteAction {
            // An attribute without a name is the "value" one, so "value" also removes the argument
            // of "@A(1)". Only the first match is removed.
            annotation.parameterList.attributes.firstOrNull { (it.name ?: "value") == attributeName }?.delete()
        }
    }

    companion object : HLanguageService.Provider<AnnotationReplacer>(AnnotationReplacer::class.java)
}
