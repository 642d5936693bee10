package com.intellij.jpa.jpb.modelkt.backend.ed

import com.intellij.jpa.jpb.model.action.creation.entity.EntityPojoBeanModelCreator
import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationInfo
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.model.SequenceGenerator
import com.intellij.jpa.jpb.model.psibuilder.common.PsiMemberInsertionPlace
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanConfiguration
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil
import com.intellij.jpa.jpb.modelkt.backend.ed.annotation.KtAnnotationAppender
import com.intellij.jpa.jpb.modelkt.psibuilder.pojobean.KtPojoBeanWriter
import com.intellij.jpa.jpb.modelkt.util.addOrReplaceArgument
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiField
import com.intellij.psi.PsiMember
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.startOffset
import org.jetbrains.kotlin.asJava.classes.KtLightClass
import org.jetbrains.kotlin.asJava.elements.KtLightElement
import org.jetbrains.kotlin.psi.KtAnnotationEntry
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtModifierListOwner
import org.jetbrains.kotlin.psi.KtProperty
import org.jetbrains.kotlin.psi.KtPsiFactory
import org.jetbrains.kotlin.psi.getOrCreateBody
import org.jetbrains.uast.toUElement
import org.jetbrains.uast.UDeclaration

/**
 * Writes entities and their attributes into Kotlin source (through the Kotlin PSI).
 */
class KtEntityWriter(val project: Project) : EntityWriter {

    /**
     * Null for Java classes, so the Kotlin-only edits below skip them.
     */
    private fun ktClass(entityClass: PsiClass): KtClassOrObject? = (entityClass as? KtLightClass)?.kotlinOrigin as? KtClassOrObject

    private fun annotate(owner: PsiElement, vararg infos: AnnotationInfo) {
        // Elements that are not declarations are skipped without an annotation.
        val declaration = owner.toUElement() as? UDeclaration ?: return
        KtAnnotationAppender(project).append(declaration, infos, true)
    }

    override fun commitEntityToPsi(entity: Entity, entityClass: PsiClass) {
        // Class-level annotations are written first, then each attribute.
        commitEntityToPsiWithoutAttribute(entity, entityClass)
        val entityPsi = EntityPsi.getInstance(entityClass)
        for (attribute in entity.attributes) {
            // Inherited fields are not searched, so an attribute whose field is in a superclass is
            // added to this class.
            val field = entityClass.findFieldByName(attribute.name, false)
            if (field != null) commitAttributeToPsi(entityPsi, attribute, field) else addAttribute(entity, entityClass, attribute, -1)
        }
    }

    override fun commitEntityToPsiWithoutAttribute(entity: Entity, entityClass: PsiClass) {
        val entityPsi = EntityPsi.getInstance(entityClass)
        // Table and entity name are written only for persistent entities with non-empty values.
        // The id class has no such condition.
        entity.table?.takeIf { entity.isPersistentEntity && it.isNotEmpty() }?.let { setTableName(entityPsi, it) }
        entity.name?.takeIf { entity.isPersistentEntity && it.isNotEmpty() }?.let { setEntityName(entityPsi, it) }
        entity.idClassFqn?.takeIf { it.isNotEmpty() }?.let { setIdClass(entityClass, it) }
        entity.sequenceGenerator?.let { updateSequenceGeneratorAnnotation(it, entityClass, ModuleUtilCore.findModuleForPsiElement(entityClass)) }
    }

    override fun addSerialVersionUID(entityClass: PsiClass) {
        val ktClass = ktClass(entityClass) ?: return
        // An existing serialVersionUID is kept as it is.
        if (entityClass.findFieldByName("serialVersionUID", false) != null) return
        val property = KtPsiFactory(project).createProperty("private val serialVersionUID: Long = 1L")
        // Inserted as the first declaration of the body, or as the only one when the body is
        // empty.
        addProperty(ktClass, property, null, true)
    }

    override fun addSerializableParentIfNeeded(entityClass: PsiClass) {
        // Matched by simple name only, so any supertype named Serializable counts.
        if (entityClass.implementsListTypes.any { it.className == "Serializable" }) return
        val ktClass = ktClass(entityClass) ?: return
        val text = ktClass.text
        // The header ends at the first brace; a class without a body uses its whole text.
        val brace = text.indexOf('{').takeIf { it >= 0 } ?: text.length
        val header = text.substring(0, brace).trimEnd()
        // Example: "class A : B()" becomes "class A : B(), java.io.Serializable"; "class A"
        // becomes "class A : java.io.Serializable".
        val newHeader = if (header.contains(" : ")) "$header, java.io.Serializable " else "$header : java.io.Serializable "
        // The class is rebuilt from text in a throwaway file and swapped in, so its old PSI
        // elements are replaced.
        ktClass.replace(KtPsiFactory(project).createFile("_Dummy_.kt", newHeader + text.substring(brace)).declarations.first())
    }

    override fun getValidationAnnotationsText(entity: Entity, attr: EntityAttribute): List<String> =
        if (attr.isMandatory && !attr.isId) listOf("@field:jakarta.validation.constraints.NotNull") else emptyList()

    override fun addNewLinesIfNeed(fieldToDecide: PsiField) {}

    override fun commitAttributeToPsi(entityPsi: EntityPsi, attr: EntityAttribute, attrPsi: PsiMember) =
        commitAttributeToPsi(entityPsi, attr, attrPsi, false)

    override fun commitAttributeToPsi(entityPsi: EntityPsi, attr: EntityAttribute, attrPsi: PsiMember, hideDisabledField: Boolean) {
        // A light element is swapped for its Kotlin declaration; other members are used as they
        // are.
        val origin = (attrPsi as? KtLightElement)?.kotlinOrigin ?: attrPsi
        doAddAttribute(entityPsi, entityPsi.psiClass, attr, PsiMemberInsertionPlace(null, origin, false))
    }

    override fun doAddAttribute(entity: Entity, entityClass: PsiClass, attr: EntityAttribute, place: PsiMemberInsertionPlace?): PsiElement? {
        val module = ModuleUtilCore.findModuleForPsiElement(entityClass)
        val model = EntityPojoBeanModelCreator.createAttributeModel(entity, attr, project, module, entityClass.language)
        // A negative offset is reset to null, so -1 means no offset. A null place stays null.
        val insertionPlace = place?.takeUnless { (it.offset ?: 0) < 0 } ?: place?.copy(offset = null)
        KtPojoBeanWriter.addAttribute(PojoBeanConfiguration.guessForPsiClass(entityClass), entityClass, model, insertionPlace)
        // Null when no field by that name exists after the write.
        return entityClass.findFieldByName(attr.name, false)
    }

    override fun setAnnotationValue(annotation: PsiAnnotation, attribute: String, value: String?, isArray: Boolean) {
        val appender = KtAnnotationAppender(project)
        when {
            value == null -> appender.setAnnotationAttributeValue(annotation, attribute, null)
            // Array values are quoted here and added to the attribute's values.
            isArray -> appender.addAnnotationParameterValue(annotation, attribute, "\"$value\"")
            else -> appender.setAnnotationStringValue(annotation, attribute, value, true)
        }
    }

    override fun pullUpExtendsList(superClass: PsiClass, entityClass: PsiClass, attrsDir: PsiDirectory) {
        val ktClass = ktClass(entityClass) ?: return
        val text = ktClass.text
        val brace = text.indexOf('{').takeIf { it >= 0 } ?: text.length
        // Every supertype after " : " is dropped, so "class A : Base(), I" becomes "class A :
        // Sup()" with Sup's qualified name.
        val header = text.substring(0, brace).substringBefore(" : ").trimEnd()
        ktClass.replace(KtPsiFactory(project).createFile("_Dummy_.kt", "$header : ${superClass.qualifiedName}() " + text.substring(brace)).declarations.first())
    }

    private fun setClassAnnotationArgument(entityClass: PsiClass, descriptor: JpaEntityAnnotation, name: String, value: String) {
        val ktClass = ktClass(entityClass) ?: return
        val fqn = descriptor.getFqn(project, ModuleUtilCore.findModuleForPsiElement(entityClass))
        val existing = StudioAnnotationUtil.findAnnotation(entityClass, descriptor)
        // Null for a missing annotation or one that isn't a Kotlin entry, and a new annotation is
        // added then.
        val entry = (existing as? KtLightElement)?.kotlinOrigin as? KtAnnotationEntry
        if (entry != null) entry.addOrReplaceArgument(name, value)
        else annotate(ktClass, AnnotationInfo(fqn, AnnotationInfo.RowValueAttribute(name, value)))
    }

    /**
     * The value is Kotlin source text, so a string carries its quotes.
     */
    override fun setTableName(entityPsi: EntityPsi, newValue: String) = setClassAnnotationArgument(entityPsi.psiClass, JpaEntityAnnotation.Table, "name", "\"$newValue\"")

    override fun setEntityName(entityPsi: EntityPsi, newValue: String) = setClassAnnotationArgument(entityPsi.psiClass, JpaEntityAnnotation.Entity, "name", "\"$newValue\"")

    /**
     * A Kotlin class literal, such as com.example.Key::class.
     */
    override fun setIdClass(entityClass: PsiClass, value: String) = setClassAnnotationArgument(entityClass, JpaEntityAnnotation.IdClass, "value", "$value::class")

    override fun updateSequenceGeneratorAnnotation(value: SequenceGenerator, entityClass: PsiClass, userModule: Module?) {
        val ktClass = ktClass(entityClass) ?: return
        // The package is chosen for the module given by the caller.
        val fqn = JpaAttributeAnnotation.SequenceGenerator.getFqn(project, userModule)
        ((StudioAnnotationUtil.findAnnotation(entityClass, JpaAttributeAnnotation.SequenceGenerator) as? KtLightElement)?.kotlinOrigin as? KtModifierListOwner)?.delete()
        // The annotation is written whole each time. Numbers go in as raw text, so allocationSize
        // 50 is written as 50.
        annotate(ktClass, AnnotationInfo(fqn,
            AnnotationInfo.StringValueAttribute("name", value.name), AnnotationInfo.StringValueAttribute("sequenceName", value.sequenceName),
            AnnotationInfo.RowValueAttribute("initialValue", value.initialValue.toString()),
            AnnotationInfo.RowValueAttribute("allocationSize", value.allocationSize.toString())))
    }

    override fun isCommentedAttr(entityClass: PsiClass, attribute: EntityAttributeModel): Boolean {
        // Falls back to the light class when there is no Kotlin class.
        val origin = ktClass(entityClass) ?: entityClass
        // Any comment anywhere in the class that the text check matches counts.
        return PsiTreeUtil.findChildrenOfType(origin, PsiComment::class.java).any { isCommentedAttr(it.text, attribute) }
    }

    /** Adds a property to the class body: at the offset, first, or after the last property. */
    fun addProperty(ktClass: KtClassOrObject, property: KtProperty, offset: Int?, insertFirst: Boolean): KtProperty {
        val body = ktClass.getOrCreateBody()
        val properties = ktClass.declarations.filterIsInstance<KtProperty>()
        val anchor = when {
            // The anchor is the first declaration that starts at or after the offset. Past the
            // last one, the property goes after the last property.
            offset != null -> ktClass.declarations.firstOrNull { it.startOffset >= offset }
            // insertFirst is only used when there is no offset.
            insertFirst -> ktClass.declarations.firstOrNull()
            else -> null
        }
        return when {
            // An anchor comes first, then the last property. A class with neither gets the
            // property at the end of the body.
            anchor != null -> body.addBefore(property, anchor)
            properties.isNotEmpty() -> body.addAfter(property, properties.last())
            else -> body.add(property)
        } as KtProperty
    }

    companion object {
        /** equals and hashCode of a Kotlin class over the attributes. */
        fun generateEqualsAndHashCodeMethods(project: Project, className: String, attributes: List<String>): List<String> {
            val equals = buildString {
                append("override fun equals(other: Any?): Boolean {\n")
                append("    if (this === other) return true\n")
                // Instances of different classes, subclasses included, are never equal.
                append("    if (other == null || javaClass != other.javaClass) return false\n")
                // The smart cast lets the comparisons below read other's properties.
                append("    other as $className\n")
                // With no attributes, all instances of the same class are equal.
                if (attributes.isEmpty()) append("    return true\n")
                else append("    return " + attributes.joinToString("\n        && ") { "$it == other.$it" } + "\n")
                append("}")
            }
            // Example: Objects.hash(id, name). With no attributes Objects.hash() is the constant
            // 1, which matches equals.
            val hashCode = "override fun hashCode(): Int = java.util.Objects.hash(${attributes.joinToString(", ")})"
            return listOf(equals, hashCode)
        }
    }
}
