package com.intellij.jpa.jpb.model.action.creation.entity

import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel

/**
 * A choice of sequence for the id of a new entity: its display name and how it sets up the id.
 */
abstract class SequenceItem {
    abstract val name: String

    /**
     * Changes the attribute and the entity in place so the id uses this sequence.
     */
    abstract fun doUpdate(attribute: EntityAttributeModel, entity: EntityModel)

    /**
     * Lists show an item by its toString, so this shows the name.
     */
    override fun toString(): String = name
}
