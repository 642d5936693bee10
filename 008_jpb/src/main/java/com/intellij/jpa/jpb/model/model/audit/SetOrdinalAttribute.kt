package com.intellij.jpa.jpb.model.model.audit

import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.reference.PossiblyPkTableEntityAttribute

/**
 * The SETORDINAL key column Envers adds to audit tables of embeddable collections.
 */
class SetOrdinalAttribute : PossiblyPkTableEntityAttribute() {
    init {
        name = "SETORDINAL"
        setColumnPhysical("SETORDINAL")
        type = Datatypes.BasicDatatype.Integer
        mappingType = EntityAttribute.MappingType.DATATYPE
        // Always a mandatory primary-key column, but never marked as id.
        isMandatory = true
        isPkAttribute = true
    }
}
