package com.intellij.jpa.jpb.model.backend.ed

import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiField

/**
 * Places generated constants in the entity class itself, e.g. COLUMN_NAME_LENGTH.
 */
class SameClassAttributeAppender(project: Project) : EntityConstantAppender(project) {
    override fun appendAttribute(annotationName: String, propertyName: String, attribute: EntityAttribute, value: String, entity: Entity): PsiField? {
        val psiClass = getEntityPsiClass(entity) ?: return null
        // Attribute constants are named ANNOTATION_ATTRIBUTE_PROPERTY in upper case: ("Column",
        // "length", attribute name) gives COLUMN_NAME_LENGTH.
        val fieldName = "${annotationName.uppercase()}_${attribute.name.uppercase()}_${propertyName.uppercase()}"
        return appendField(fieldName, value, psiClass)
    }

    override fun appendEntity(propertyName: String, annotationName: String, value: String, entity: Entity): PsiField? {
        val psiClass = getEntityPsiClass(entity) ?: return null
        // Entity constants leave out the attribute: ("name", "Table") gives TABLE_NAME.
        return appendField("${annotationName.uppercase()}_${propertyName.uppercase()}", value, psiClass)
    }
}
