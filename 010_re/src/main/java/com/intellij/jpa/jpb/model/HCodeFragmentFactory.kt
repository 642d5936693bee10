package com.intellij.jpa.jpb.model

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElementFactory
import com.intellij.psi.PsiType

/** Reads Java types from the documents of type fields. */
class HCodeFragmentFactory(private val project: Project) {

    /** The type the document's text names, or null when it is blank or names no type. */
    fun getMigrationType(document: Document): PsiType? {
        val text = document.text.trim()
        if (text.isEmpty()) return null
        return try {
            PsiElementFactory.getInstance(project).createTypeFromText(text, null)
        } catch (e: RuntimeException) {
            null
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): HCodeFragmentFactory = project.getService(HCodeFragmentFactory::class.java)
    }
}
