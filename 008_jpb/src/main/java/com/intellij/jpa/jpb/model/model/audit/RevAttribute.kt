package com.intellij.jpa.jpb.model.model.audit

import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.reference.PossiblyPkTableEntityAttribute
import com.intellij.openapi.project.Project

/**
 * The revision column (REV) of an Envers audit table: part of its key, referencing the revision
 * table.
 */
class RevAttribute(project: Project) : PossiblyPkTableEntityAttribute() {
    /**
     * Sets the id, mandatory and primary-key flags together, so REV counts in the audit table's
     * key next to the entity id.
     */
    init {
        name = "REV"
        setColumnPhysical("REV")
        type = Datatypes.BasicDatatype.Integer
        mappingType = EntityAttribute.MappingType.DATATYPE
        isId = true
        isMandatory = true
        isPkAttribute = true
    }
}
