/*
 * Rewrites Kotlin annotation entries for quick fixes: it swaps one annotation for another, expands
 * one into several, removes it, or removes one of its arguments. Each method returns without
 * changes unless the element is a KtAnnotationEntry. All PSI edits run inside a write action. New
 * annotations are built from text holding the fully qualified name, so their references are
 * shortened and the file's imports optimized after insertion.
 */
package com.intellij.jpa.jpb.modelkt.inspection.fix

import com.intellij.codeInsight.actions.OptimizeImportsProcessor
import com.intellij.jpa.jpb.model.inspection.fix.AnnotationReplacer
import com.intellij.jpa.jpb.modelkt.util.getFqn
import com.intellij.jpa.jpb.modelkt.util.removeArgument
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import org.jetbrains.kotlin.idea.base.codeInsight.ShortenReferencesFacility
import org.jetbrains.kotlin.psi.KtAnnotationEntry
import org.jetbrains.kotlin.psi.KtModifierList
import org.jetbrains.kotlin.psi.KtPsiFactory
import org.jetbrains.kotlin.psi.KtValueArgument

class KtAnnotationReplacer(val project: Project) : AnnotationReplacer() {
	override fun replace(psiElement: PsiElement, annotationFqn: String, migrateValueAttr: Boolean) {
		val problemAnnotation = psiElement as? KtAnnotationEntry ?: return
		ApplicationManager.getApplication().runWriteAction {
			val ktPsiFactory = KtPsiFactory(project, false)
			var newAnnotation = ktPsiFactory.createAnnotationEntry("@$annotationFqn")
			// An empty argument list is attached only when the old entry has arguments, which
			// gives the copied arguments a list to join; otherwise the result is a bare @Fqn.
			if (problemAnnotation.valueArguments.size > 0) {
				newAnnotation.add(ktPsiFactory.createCallArguments("()"))
			}
			problemAnnotation.valueArguments.forEach {
				newAnnotation.valueArgumentList?.addArgument(it as KtValueArgument)
			}

			// The file is read before the old entry leaves the tree.
			val containingFile = problemAnnotation.containingFile

			// replace returns the element actually inserted, so later steps use that element and
			// not the detached template.
			newAnnotation = problemAnnotation.replace(newAnnotation) as KtAnnotationEntry
			ShortenReferencesFacility.getInstance().shorten(newAnnotation)

			OptimizeImportsProcessor(project, containingFile).run()
		}
	}

	override fun replace(psiElement: PsiElement, annotationFqns: List<String>, migrateValueAttr: Boolean) {
		val problemAnnotation = psiElement as? KtAnnotationEntry ?: return
		ApplicationManager.getApplication().runWriteAction {
			val ktPsiFactory = KtPsiFactory(project, false)

			// If the entry is not inside a modifier list, nothing changes, and the old entry is
			// not deleted.
			val parent = problemAnnotation.parent as? KtModifierList
				?: return@runWriteAction

			var anchor = problemAnnotation as PsiElement
			val existingAnnotations = parent.children.filterIsInstance<KtAnnotationEntry>()
				.map {
					it.getFqn()
				}

			// FQNs already present on the same modifier list are skipped, which avoids duplicates;
			// if all are present, the only change is the deletion below.
			annotationFqns.forEach { fqn ->
				if (existingAnnotations.contains(fqn)) {
					return@forEach
				}

				var newAnnotation = ktPsiFactory.createAnnotationEntry("@$fqn")

				if (problemAnnotation.valueArguments.size > 0) {
					newAnnotation.add(ktPsiFactory.createCallArguments("()"))
				}
				if (migrateValueAttr) {
					problemAnnotation.valueArguments.forEach {
						newAnnotation.valueArgumentList?.addArgument(it as KtValueArgument)
					}
				}

				val containingFile = problemAnnotation.containingFile
				// Each new entry goes after the previous one, so [A, B] yields @A @B in list order
				// where the old entry stood.
				anchor = parent.addAfter(newAnnotation, anchor)
				newAnnotation = anchor as KtAnnotationEntry
				ShortenReferencesFacility.getInstance().shorten(newAnnotation)

				OptimizeImportsProcessor(project, containingFile).run()
			}

			problemAnnotation.delete()
		}
	}

	override fun removeAnnotation(psiElement: PsiElement, optimizeImports: Boolean) {
		val problemAnnotation = psiElement as? KtAnnotationEntry ?: return
		ApplicationManager.getApplication().runWriteAction {
			val containingFile = problemAnnotation.containingFile
			problemAnnotation.delete()

			// Imports are optimized only when the caller asks.
			if (optimizeImports) {
				OptimizeImportsProcessor(project, containingFile).run()
			}
		}
	}

	override fun removeAnnotationAttribute(psiElement: PsiElement, attributeName: String) {
		val problemAnnotation = psiElement as? KtAnnotationEntry ?: return
		ApplicationManager.getApplication().runWriteAction {
			problemAnnotation.removeArgument(attributeName)
		}
	}
}
