package com.intellij.jpa.jpb.model.orm.jpa.model

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.psi.PsiMember
import com.intellij.psi.SmartPointerManager
import com.intellij.psi.SmartPsiElementPointer

/**
 * An entity attribute of the model seen as an ORM attribute.
 */
class CustomJpaOrmEntityAttribute(val attribute: EntityAttribute) : AbstractJpaOrmEntityAttribute() {
    override val name: String get() = attribute.name

    override val typeFqn: Fqn
        get() {
            // An attribute without a type counts as java.lang.Object.
            val element = Fqn.ofFullName(attribute.type?.fqn ?: "java.lang.Object")
            val collection = attribute.collectionType ?: return element
            // A collection attribute becomes the collection type with the element type as its
            // single type argument.
            return Fqn(collection.className, collection.packageName, listOf(element))
        }

    override val isId: Boolean get() = attribute.isId

    /**
     * Mapped by constant name, so the model's cardinality names must match the four constants or
     * valueOf throws.
     */
    override val associationCardinality: OrmEntityAttribute.AssociationCardinality?
        get() = attribute.cardinality?.let { OrmEntityAttribute.AssociationCardinality.valueOf(it.name) }

    /**
     * A new pointer is made on each read. It is null when the element is not a member.
     */
    override val psiMemberPointer: SmartPsiElementPointer<PsiMember>?
        get() = (attribute.psiElement as? PsiMember)?.let { SmartPointerManager.createPointer(it) }

    override val isEmbedded: Boolean get() = attribute.isEmbedded

    /**
     * Identity follows the wrapped attribute.
     */
    override fun equals(other: Any?): Boolean = other is CustomJpaOrmEntityAttribute && other.attribute == attribute

    override fun hashCode(): Int = attribute.hashCode()
}
