package com.intellij.jpa.jpb.model.orm.model

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiTarget
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.util.PsiUtilCore

/**
 * An attribute of an ORM entity: name, type, key and relation facts, and the member it stands for.
 */
interface OrmEntityAttribute : OrmElement, PsiTarget {
    val name: String
    val typeFqn: Fqn
    val isId: Boolean
    val associationCardinality: AssociationCardinality?
    val psiMemberPointer: SmartPsiElementPointer<PsiMember>?

    val isTransient: Boolean
        get() = false

    val isEmbedded: Boolean
        get() = false

    /**
     * Invalid when there is no pointer or the member it points to is gone.
     */
    override fun isValid(): Boolean = psiMemberPointer?.element?.isValid ?: false

    /**
     * Returns the platform's null element rather than null, because a navigation element must be
     * non-null.
     */
    override fun getNavigationElement(): PsiElement = psiMemberPointer?.element ?: PsiUtilCore.NULL_PSI_ELEMENT

    /**
     * Constant names must stay in step with the model's cardinality names, which are mapped by
     * name.
     */
    enum class AssociationCardinality { ONE_TO_ONE, ONE_TO_MANY, MANY_TO_ONE, MANY_TO_MANY }
}
