package com.intellij.jpa.jpb.model.complition

import com.intellij.psi.PsiField
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiMethod

/**
 * Helpers for completing class properties.
 */
object ClassPropertyCompletionHelper {
    /** The short type of a field, or the return type of a getter. */
    @JvmStatic
    fun getFieldType(member: PsiMember): String? = when (member) {
        is PsiField -> member.type.presentableText
        is PsiMethod -> member.returnType?.presentableText
        else -> null
    }
}
