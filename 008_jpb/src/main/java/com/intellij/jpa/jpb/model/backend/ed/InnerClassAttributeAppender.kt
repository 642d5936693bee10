/*
 * Generates uppercase constant fields that hold entity and attribute values. The outer appender
 * puts them in a static nested class of the entity. The nested appender puts them in a constants
 * class named by the entity's persistence unit. Both build a field name from the annotation,
 * attribute and property names, resolve the target class, and pass the name and value to the
 * inherited appendField. The nested-class variant finds or creates its holder on every call. The
 * persistence-unit variant falls back to SameClassAttributeAppender when no unit names a constant
 * class.
 */
package com.intellij.jpa.jpb.model.backend.ed

import com.intellij.codeInsight.daemon.impl.quickfix.CreateClassKind
import com.intellij.jpa.jpb.model.backend.persistenceunit.PersistenceUnitLoader
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElementFactory
import com.intellij.psi.PsiField
import com.intellij.psi.PsiModifier
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.PsiTreeUtil

class InnerClassAttributeAppender(project: Project) : EntityConstantAppender(project) {
    private val elementKind = CreateClassKind.CLASS

    /**
     * Searches every descendant of the entity class, not only its direct children, for a class
     * named by state?.state?.innerClass. If none matches, it creates one, marks it static and adds
     * it to the entity, so later calls find that class instead of creating another.
     */
    private fun getPsiClass(context: PsiClass): PsiClass {
        val innerClass = PsiTreeUtil.findChildrenOfType(context, PsiClass::class.java).find {
            it.name.equals(
                state?.state?.innerClass
            )
        }

        return innerClass ?: context.add(
            elementKind.create(
                PsiElementFactory.getInstance(project),
                state?.state?.innerClass
            ).apply { modifierList?.setModifierProperty(PsiModifier.STATIC, true) }
        ) as PsiClass
    }

    override fun appendAttribute(
        annotationName: String,
        propertyName: String,
        attribute: EntityAttribute,
        value: String,
        entity: Entity
    ): PsiField? {
        // For annotation Size, attribute name and property max, this yields SIZE_NAME_MAX.
        val fieldName = buildString {
            append(annotationName.uppercase())
            append("_")
            append(attribute.name.uppercase())
            append("_")
            append(propertyName.uppercase())
        }

        // Returns null without writing anything when the entity has no PSI class.
        val psiClass = getEntityPsiClass(entity)?.run { getPsiClass(this) } ?: return null

        return appendField(fieldName, value, psiClass)
    }

    override fun appendEntity(propertyName: String, annotationName: String, value: String, entity: Entity): PsiField? {
        // Entity-level constants leave out the attribute part, so annotation Table and property
        // name give TABLE_NAME.
        val fieldName = buildString {
            append(annotationName.uppercase())
            append("_")
            append(propertyName.uppercase())
        }

        val psiClass = getEntityPsiClass(entity)?.run { getPsiClass(this) } ?: return null

        return appendField(fieldName, value, psiClass)
    }


    class PersistenceUnitAttributeAppender(project: Project) : EntityConstantAppender(project) {
        val persistenceUnitLoader = PersistenceUnitLoader.getInstance(project)

        /**
         * Takes the first persistence unit of the entity whose constantClass is non-empty. It
         * looks that class up in project scope and otherwise creates it with createClass. It
         * returns null when no unit names a constant class.
         */
        private fun getPsiClass(context: PsiClass): PsiClass? {
            return persistenceUnitLoader.getPersistenceUnitsForEntity(context)
                .find { it.constantClass.isNotEmpty() }
                ?.run { constantClass }
                ?.takeIf { it.isNotEmpty() }
                ?.run {
                    getJavaPsiFacade().findClass(this, GlobalSearchScope.projectScope(project))
                        ?: createClass(context, this)
                }
        }

        override fun appendAttribute(
            annotationName: String,
            propertyName: String,
            attribute: EntityAttribute,
            value: String,
            entity: Entity
        ): PsiField? {
            // Prefixed with the entity class name so that constants from different entities
            // sharing one class stay distinct, e.g. User, Size, name and max give
            // USER_SIZE_NAME_MAX.
            val fieldName = buildString {
                append(entity.className.uppercase())
                append("_")
                append(annotationName.uppercase())
                append("_")
                append(attribute.name.uppercase())
                append("_")
                append(propertyName.uppercase())
            }

            val entityPsiClass = getEntityPsiClass(entity) ?: return null
            // With no constant class configured, the whole call goes to
            // SameClassAttributeAppender, and the name built above is not used on that path.
            val psiClass = getPsiClass(entityPsiClass)
                ?: return SameClassAttributeAppender(project)
                    .appendAttribute(
                        annotationName,
                        propertyName,
                        attribute,
                        value,
                        entity
                    )

            return appendField(fieldName, value, psiClass)
        }

        override fun appendEntity(propertyName: String, annotationName: String, value: String, entity: Entity): PsiField? {
            val fieldName = buildString {
                append(entity.className.uppercase())
                append("_")
                append(annotationName.uppercase())
                append("_")
                append(propertyName.uppercase())
            }

            val entityPsiClass = getEntityPsiClass(entity) ?: return null
            // Same fallback as for attributes, applied to the entity-level constant.
            val psiClass = getPsiClass(entityPsiClass)
                ?: return SameClassAttributeAppender(project)
                    .appendEntity(propertyName, annotationName, value, entity)

            return appendField(fieldName, value, psiClass)
        }
    }
}
