package com.intellij.jpa.jpb.model.reference;

import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.EntityAttributeModel;
import com.intellij.psi.PsiClass;
import org.jetbrains.annotations.Nullable;

/**
 * A column of a join or collection table: may be part of that table's primary key, and knows the
 * entity class whose key it refers to.
 */
public class PossiblyPkTableEntityAttribute extends EntityAttributeModel {
    /**
     * False until set. Primary-key membership is kept apart from the attribute's id flag.
     */
    private boolean pkAttribute;
    /**
     * Null when the owning entity class is not known.
     */
    private PsiClass ownerEntityClass;

    public PossiblyPkTableEntityAttribute() {
    }

    /**
     * Starts from the source attribute, while pkAttribute and ownerEntityClass still start as
     * false and null.
     */
    public PossiblyPkTableEntityAttribute(EntityAttribute source) {
        super(source);
    }

    public boolean isPkAttribute() {
        return pkAttribute;
    }

    public void setPkAttribute(boolean pkAttribute) {
        this.pkAttribute = pkAttribute;
    }

    @Nullable
    public PsiClass getOwnerEntityClass() {
        return ownerEntityClass;
    }

    public void setOwnerEntityClass(@Nullable PsiClass ownerEntityClass) {
        this.ownerEntityClass = ownerEntityClass;
    }
}
