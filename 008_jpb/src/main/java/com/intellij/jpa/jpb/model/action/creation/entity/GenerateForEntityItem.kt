/*
 * Defines a sequence option that, when applied, switches an entity attribute to SEQUENCE
 * generation. The generator name is built from the entity's class name and passed through the
 * project's physical naming strategy, and the generator is marked as declared on the attribute
 * itself. Two items are equal when both their name and their project match.
 */
package com.intellij.jpa.jpb.model.action.creation.entity

import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.openapi.project.Project

class GenerateForEntityItem(val project: Project) : SequenceItem() {
    override val name: String = "<Generate exclusively for entity>"

    override fun doUpdate(attribute: EntityAttributeModel, entity: EntityModel) {
        attribute.generatedStrategy = EntityAttribute.GeneratedStrategy.SEQUENCE
        val namingStrategy = PhysicalNamingStrategy.getInstance(project, entity.module)
        // For an entity class "Owner", the string "Owner_SEQ" is handed to toSequenceName, and the
        // naming strategy decides the final spelling.
        attribute.generatorName = namingStrategy.toSequenceName(entity.className + "_SEQ")
        attribute.sequenceGeneratorOnAttribute = true
    }

    override fun equals(other: Any?): Boolean {
        return other is GenerateForEntityItem
                && name == other.name
                && project == other.project
    }

    /**
     * Combines the same two properties that equals compares, so items that are equal also hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = project.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }
}
