package com.intellij.jpa.jpb.model.psibuilder.pojobean

import com.intellij.jpa.jpb.model.psibuilder.common.PsiMemberInsertionPlace
import com.intellij.jpa.jpb.model.psibuilder.java.JavaPojoBeanWriter
import com.intellij.jpa.jpb.modelkt.psibuilder.pojobean.KtPojoBeanWriter
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile

/**
 * Writes a class model into source of one language.
 */
interface PojoBeanWriter {
    fun writeModelToPsi(configuration: PojoBeanConfiguration, model: PojoBeanModel, directory: PsiDirectory): PsiFile

    /**
     * A null insertionPlace leaves the placement to the writer.
     */
    fun addAttribute(configuration: PojoBeanConfiguration, psiClass: PsiClass, attributeModel: PojoBeanAttributeModel,
                     insertionPlace: PsiMemberInsertionPlace?)

    /**
     * Chosen by exact language id, the same ids SourceLanguage uses. The Kotlin writer is a shared
     * object, while the Java writer is created on each call.
     */
    companion object {
        /** The writer of the language (Java or Kotlin); null for others. */
        fun getInstance(project: Project, language: Language): PojoBeanWriter? = when (language.id) {
            "JAVA" -> JavaPojoBeanWriter()
            "kotlin" -> KtPojoBeanWriter
            else -> null
        }
    }
}
