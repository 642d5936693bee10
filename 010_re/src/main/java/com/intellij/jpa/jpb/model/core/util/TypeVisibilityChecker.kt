package com.intellij.jpa.jpb.model.core.util

import com.intellij.psi.JavaCodeFragment
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiModifier

/** Lets a type field offer the classes usable as attribute types: every class but private (nested) ones. */
class TypeVisibilityChecker : JavaCodeFragment.VisibilityChecker {
    /**
     * Only a private class is hidden. Every other declaration is visible whatever its modifiers.
     */
    override fun isDeclarationVisible(declaration: PsiElement, place: PsiElement?): JavaCodeFragment.VisibilityChecker.Visibility =
        if (declaration is PsiClass && declaration.hasModifierProperty(PsiModifier.PRIVATE)) JavaCodeFragment.VisibilityChecker.Visibility.NOT_VISIBLE
        else JavaCodeFragment.VisibilityChecker.Visibility.VISIBLE
}
