package com.intellij.jpa.jpb.model.model.audit

import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.reference.PossiblyPkTableEntityAttribute
import com.intellij.openapi.project.Project

/**
 * The revision type column (REVTYPE: 0 add, 1 change, 2 delete) of an Envers audit table; part of
 * the key in audit tables of embeddable collections.
 */
class RevTypeAttribute(project: Project, inPrimaryKey: Boolean) : PossiblyPkTableEntityAttribute() {
    init {
        name = "REVTYPE"
        setColumnPhysical("REVTYPE")
        type = Datatypes.BasicDatatype.Byte
        mappingType = EntityAttribute.MappingType.DATATYPE
        // Mandatory only when it is part of the primary key. Unlike REV, it is never marked as id.
        isMandatory = inPrimaryKey
        isPkAttribute = inPrimaryKey
    }
}
