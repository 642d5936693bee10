package com.intellij.jpa.jpb.model.util

import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassOwner
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.PsiTreeUtil

/**
 * Helpers over classes in source, whatever their language.
 */
object SUastUtils {
    /** The class that holds the element (the element itself when it is a class). */
    @JvmStatic
    fun getContainingClass(element: PsiElement?): PsiClass? {
        if (element == null) return null
        if (element is PsiClass) return element
        // With strict false the element itself would count, but classes already returned above.
        return PsiTreeUtil.getParentOfType(element, PsiClass::class.java, false)
    }

    /** The entity class at the caret, else the file's first entity class. */
    @JvmStatic
    fun getSelectedEntityOrFirst(file: PsiFile, editor: Editor): PsiClass? {
        // findElementAt may give null, for example at the end of the file; getContainingClass
        // accepts null.
        val atCaret = getContainingClass(file.findElementAt(editor.caretModel.offset))
        // A caret in a class that is not an entity, even one nested in an entity, falls back to
        // the file's classes.
        if (atCaret != null && EntityUtil.isEntity(atCaret)) return atCaret
        // Only the file's top-level classes are checked, in file order.
        return (file as? PsiClassOwner)?.classes?.firstOrNull { EntityUtil.isEntity(it) }
    }
}
