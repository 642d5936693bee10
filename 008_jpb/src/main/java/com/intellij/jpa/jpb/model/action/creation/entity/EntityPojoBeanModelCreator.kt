/*
 * Builds a PojoBeanModel, a description of a class to generate, from an Entity: class-level JPA
 * and Hibernate annotations, an optional Javadoc, and one field per entity attribute with its
 * attribute annotations. Each public entry point makes a fresh private builder that holds the
 * entity, project, module and language, and reads the attribute annotation descriptors and the
 * comment-saving strategy once when it is constructed. createPojoBean adds annotations, then
 * Javadoc, then fields. The fields come from createField, which createAttributeModel also calls
 * for a single attribute. Private extension overloads turn annotation descriptors into fully
 * qualified names through getFqn(project, module).
 */
package com.intellij.jpa.jpb.model.action.creation.entity

import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationHelper
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationInfo
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AnnotationDescriptor
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.EnumDescriptor
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEnum
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.config.ProjectState
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ArrayParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.BooleanParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ClassParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.IntParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.LongParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ReferenceParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.StringParameter
import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.Index
import com.intellij.jpa.jpb.model.model.LockModeType
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanAnnotatedModel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanAnnotationModel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanArrayAnnotationValueModel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanAttributeModel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanJavaDocOwnerModel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanModel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.annotation
import com.intellij.jpa.jpb.model.psibuilder.pojobean.annotationAttribute
import com.intellij.jpa.jpb.model.psibuilder.pojobean.arrayAttribute
import com.intellij.jpa.jpb.model.psibuilder.pojobean.arrayAttributeAnnotationValue
import com.intellij.jpa.jpb.model.psibuilder.pojobean.arrayAttributeValue
import com.intellij.jpa.jpb.model.psibuilder.pojobean.attribute
import com.intellij.jpa.jpb.model.psibuilder.pojobean.field
import com.intellij.jpa.jpb.model.psibuilder.pojobean.groupedAnnotation
import com.intellij.jpa.jpb.model.psibuilder.pojobean.notNull
import com.intellij.jpa.jpb.model.psibuilder.pojobean.parent
import com.intellij.jpa.jpb.model.psibuilder.pojobean.pojoBean
import com.intellij.jpa.jpb.model.psibuilder.pojobean.withInitValue
import com.intellij.jpa.jpb.model.psibuilder.pojobean.withJavaDoc
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.jpa.jpb.model.util.HProjectUtils
import com.intellij.jpa.jpb.model.util.annotation.AnnotationDefaults
import com.intellij.lang.Language
import com.intellij.lang.java.JavaLanguage
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

object EntityPojoBeanModelCreator {

    /**
     * Builds the whole class model; a new builder is created per call, so project settings and
     * annotation descriptors are read again on every call.
     */
    fun create(entity: Entity, project: Project, module: Module?, language: Language): PojoBeanModel {
        return EntityPojoBeanModelBuilder(entity, project, module, language).createPojoBean()
    }

    /**
     * Builds one field model with the same rules used for fields in create; the entity is still
     * required because each descriptor's isInsert and generateModel receive it.
     */
    fun createAttributeModel(
        entity: Entity,
        entityAttribute: EntityAttribute,
        project: Project,
        module: Module?,
        language: Language
    ): PojoBeanAttributeModel {
        return EntityPojoBeanModelBuilder(entity, project, module, language).createField(entityAttribute)
    }

    /**
     * All state is fixed at construction and lives only for one create or createAttributeModel
     * call.
     */
    private class EntityPojoBeanModelBuilder(
        val entity: Entity,
        val project: Project,
        val module: Module?,
        val language: Language,
    ) {
        /**
         * Taken once per builder; the annotations on every field are added in the reverse of the
         * map's iteration order.
         */
        private val attrAnnotations = AnnotationHelper.getInstance(project).getAttrAnnotations(module).values.reversed()

        private val commentStrategy = JpaPluginProjectConfig.getInstance(project).state.commentSavingStrategy

        fun createPojoBean(): PojoBeanModel {

            return entity.run {
                // packageName and className come from the entity through run; a parent class is
                // set only when parentFqn is non-null.
                pojoBean(packageName, className) {
                    entity.parentFqn?.let { parent(Fqn.ofFullName(it)) }
                    addAnnotations(this)
                    addJavaDoc(this, entity.comment)
                    addFields(this)
                }
            }
        }

        /**
         * The call order here is the order the annotations are added to the model; each helper
         * decides on its own whether to emit anything.
         */
        private fun addAnnotations(model: PojoBeanModel) {
            addSequenceAnnotation(model)
            addEntityAnnotation(model)
            addMappedSuperclassAnnotations(model)
            addImmutableAnnotation(model)
            addTableAnnotation(model)
            addDiscriminatorAnnotation(model)
            addEmbeddableAnnotation(model)
            addInheritanceAnnotation(model)
            addDiscriminatorColumnAnnotation(model)
            addPrimaryKeyAnnotation(model)
            addAttributeOverridesAnnotation(model)
            addNamedQueriesAnnotation(model)
            addAuditedAnnotations(model)
            addCommentAnnotation(model)
            addIdClassAnnotation(model)
        }

        /**
         * name, sequenceName and allocationSize are always written, but initialValue only when it
         * differs from 1: initialValue 1 is omitted and 50 becomes initialValue = 50.
         */
        private fun addSequenceAnnotation(model: PojoBeanModel) {
            val sequenceGenerator = entity.sequenceGenerator ?: return
            model.annotation(JpaAttributeAnnotation.SequenceGenerator) {
                attribute("name", sequenceGenerator.name)
                attribute("sequenceName", sequenceGenerator.sequenceName)
                attribute("allocationSize", sequenceGenerator.allocationSize)
                if (sequenceGenerator.initialValue != 1) {
                    attribute("initialValue", sequenceGenerator.initialValue)
                }
            }
        }

        private fun addEntityAnnotation(model: PojoBeanModel) {
            // Only persistent entities get @Entity; its name attribute is left out when the name
            // is null or empty.
            if (!entity.isPersistentEntity) return

            model.annotation(JpaEntityAnnotation.Entity) {
                if (!entity.name.isNullOrEmpty()) {
                    attribute("name", entity.name)
                }
            }
        }

        private fun addMappedSuperclassAnnotations(model: PojoBeanModel) {
            if (!entity.isMappedSuperclass) return

            model.annotation(JpaEntityAnnotation.MappedSuperclass)
        }

        private fun addImmutableAnnotation(model: PojoBeanModel) {
            if (entity.isImmutable) {
                // Added only when the entity is immutable and the Hibernate class is found in the
                // module's libraries; otherwise nothing is added and no error is raised.
                if (HProjectUtils.isClassAvailableInLibraries(project, module, "org.hibernate.annotations.Immutable")) {
                    model.annotation("org.hibernate.annotations.Immutable")
                }
            }
        }

        private fun addTableAnnotation(model: PojoBeanModel) {
            if (entity.isMappedSuperclass || entity.isEmbeddable) return
            // a persistent parent with single-table (or unspecified) inheritance owns the table
            if (entity.parent?.isPersistentEntity == true) {
                // A parent inheritance type of null is treated like SINGLE_TABLE; any other parent
                // type lets the child emit its own @Table.
                if (listOf(Entity.InheritanceType.SINGLE_TABLE, null)
                        .contains(entity.parent!!.inheritanceType)
                ) return
            }

            // Reached even when table, schema and catalog are empty and there are no indexes or
            // constraints, in which case an attribute-less @Table is added.
            model.annotation(JpaEntityAnnotation.Table) {
                if (!(entity.table.isNullOrEmpty())) {
                    attribute("name", entity.table)
                }

                if (!(entity.schema.isNullOrEmpty())) {
                    attribute("schema", entity.schema)
                }

                if (!(entity.catalog.isNullOrEmpty())) {
                    attribute("catalog", entity.catalog)
                }

                if (entity.indexes.isNotEmpty()) {
                    arrayAttribute("indexes") {
                        for (index: Index in entity.indexes) {
                            arrayAttributeAnnotationValue(JpaEntityAnnotation.Index) {
                                index.name?.let { attribute("name", it) }
                                // Index attributes are joined with ", ", so attributes a and b
                                // give columnList "a, b"; unique is written only when true.
                                attribute("columnList", index.attributes.joinToString(", "))
                                if (index.isUnique) {
                                    attribute("unique", true)
                                }
                            }
                        }
                    }
                }

                if (entity.uniqueConstraints.isNotEmpty()) {
                    arrayAttribute("uniqueConstraints") {
                        for (uniqueConstraint: Index in entity.uniqueConstraints) {
                            arrayAttributeAnnotationValue(JpaEntityAnnotation.UniqueConstraint) {
                                uniqueConstraint.name?.let { attribute("name", it) }
                                arrayAttribute("columnNames") {
                                    for (attribute: String in uniqueConstraint.attributes) {
                                        // Each column name is quoted here by hand, so
                                        // arrayAttributeValue takes source text as given; column
                                        // code becomes "code" including the quotes.
                                        arrayAttributeValue("\"$attribute\"")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        private fun addDiscriminatorAnnotation(model: PojoBeanModel) {
            // Skipped when the discriminator is null or empty; the value is written as a single
            // unnamed attribute.
            entity.discriminator?.takeIf { it.isNotEmpty() }?.let { discriminator ->
                model.annotation(JpaEntityAnnotation.DiscriminatorValue) {
                    attribute(discriminator)
                }
            }
        }

        private fun addEmbeddableAnnotation(model: PojoBeanModel) {
            if (!entity.isEmbeddable) return

            model.annotation(JpaEntityAnnotation.Embeddable)
        }

        private fun addInheritanceAnnotation(model: PojoBeanModel) {
            // The strategy is written as the JPA enum entry that matches the name of the entity's
            // inheritance type.
            val inheritanceType = entity.inheritanceType ?: return

            model.annotation(JpaEntityAnnotation.Inheritance) {
                enumAttribute("strategy", JpaEnum.InheritanceType, inheritanceType.name)
            }
        }

        private fun addDiscriminatorColumnAnnotation(model: PojoBeanModel) {
            val colName = entity.discriminatorColumnName
            val type = entity.discriminatorType
            val length = entity.discriminatorLength

            // Each part counts as default on its own: the name when null, blank or "DTYPE", the
            // type when null or its datatype equals AnnotationDefaults.DISCRIMINATOR_COLUMN_TYPE.
            val defaultColumn = colName.isNullOrBlank() || colName == "DTYPE"
            val defaultType = type == null || type.datatype == AnnotationDefaults.DISCRIMINATOR_COLUMN_TYPE
            // The length is compared as a string, so only exactly "31" counts as the default.
            val defaultLength = length == "31"

            // The annotation is emitted when any part differs, and then only the differing parts
            // are written: name "TYPE" with the default type and length "31" gives just name =
            // "TYPE".
            if (defaultColumn && defaultType && defaultLength) return

            model.annotation(JpaEntityAnnotation.DiscriminatorColumn) {
                if (!defaultColumn) {
                    attribute("name", colName)
                }
                if (!defaultType) {
                    enumAttribute("discriminatorType", JpaEnum.DiscriminatorType, type!!.name)
                }
                if (!defaultLength) {
                    attribute("length", length, true)
                }
            }
        }

        private fun addPrimaryKeyAnnotation(model: PojoBeanModel) {
            // Only the first primary key join column name is used; the others are ignored here.
            val nameCol = entity.primaryKeyJoinColumnNames.firstOrNull()
            val refCol = entity.primaryKeyReferencedColumnName
            // The annotation is emitted when the name is non-empty or the referenced column is
            // non-null. With name null and refCol "", the annotation is added but both attributes
            // are skipped, so it is empty.
            if (nameCol.isNullOrEmpty() && refCol == null) return

            model.annotation(JpaEntityAnnotation.PrimaryKeyJoinColumn) {
                nameCol?.takeIf { it.isNotEmpty() }?.let { attribute("name", it) }
                refCol?.takeIf { it.isNotEmpty() }?.let { attribute("referencedColumnName", it) }
            }
        }

        private fun addAttributeOverridesAnnotation(model: PojoBeanModel) {
            // The lambda runs once per attribute override, with the override as it.
            model.groupedAnnotation(
                entity.attributeOverrides,
                JpaAttributeAnnotation.AttributeOverrides,
                JpaAttributeAnnotation.AttributeOverride,
            ) {
                attribute("name", it.name)
                // The column is written as a nested annotation attribute whose name is resolved
                // from the Column descriptor for this project and module.
                annotationAttribute("column", JpaAttributeAnnotation.Column.getFqn(project, module)) {
                    // Only non-default values are written: nullable only when false, unique only
                    // when true, precision and scale only when non-zero, columnDefinition only
                    // when non-empty.
                    if (!it.isNullable) {
                        attribute("nullable", false)
                    }

                    if (it.isUnique) {
                        attribute("unique", true)
                    }

                    val lengthString = it.lengthString
                    // The length is written from its string form unless the numeric length is 255:
                    // length 100 with lengthString "100" writes length = 100, while length 255
                    // writes nothing.
                    if (lengthString != null && it.length != 255) {
                        attribute("length", lengthString, true)
                    }

                    if (it.precision != 0) {
                        attribute("precision", it.precision)
                    }

                    if (it.scale != 0) {
                        attribute("scale", it.scale)
                    }

                    it.columnDefinition.takeIf { !it.isNullOrEmpty() }?.let { columnDefinition ->
                        attribute("columnDefinition", columnDefinition)
                    }
                }
            }
        }

        private fun addNamedQueriesAnnotation(model: PojoBeanModel) {
            model.groupedAnnotation(
                entity.namedQueries,
                JpaEntityAnnotation.NamedQueries,
                JpaEntityAnnotation.NamedQuery,
            ) {
                // name and query are always written; lockMode is left out when it is NONE.
                attribute("name", it.name)
                attribute("query", it.query)
                it.lockMode.takeUnless { it == LockModeType.NONE }?.let { lockMode ->
                    enumAttribute("lockMode", JpaEnum.LockModeType, lockMode.name)
                }
            }
        }

        private fun addAuditedAnnotations(model: PojoBeanModel) {
            // Unlike Immutable and Comment, this annotation is added without checking that the
            // class exists in the libraries.
            if (!entity.isAudited) return
            model.annotation("org.hibernate.envers.Audited")
        }

        private fun addCommentAnnotation(model: PojoBeanModel) {
            // An empty or null comment stops here. Otherwise @Comment is added only under the
            // ANNOTATION strategy when the Hibernate class is available in the libraries.
            val comment = entity.comment?.takeIf { it.isNotEmpty() } ?: return
            if (commentStrategy == ProjectState.CommentSavingStrategy.ANNOTATION &&
                HProjectUtils.isClassAvailableInLibraries(project, module, "org.hibernate.annotations.Comment")
            ) {
                model.annotation("org.hibernate.annotations.Comment") {
                    attribute(comment)
                }
            }
        }

        private fun addIdClassAnnotation(model: PojoBeanModel) {
            val idClassFqn = entity.idClassFqn ?: return
            model.annotation(JpaEntityAnnotation.IdClass) {
                // The value is passed as an Fqn parsed from idClassFqn, not as a plain string.
                attribute("value", Fqn.ofFullName(idClassFqn))
            }
        }

        /**
         * Works out the field type and an optional initializer first, then builds the field with
         * its nullness, initializer and annotations.
         */
        fun createField(attribute: EntityAttribute): PojoBeanAttributeModel {
            var initValue: String? = null

            // For collection attributes, the field type is the collection class with the element
            // type attribute.type.fqn as its type argument. When TemplateHelper is unavailable,
            // the initializer stays null and the declared collection type is kept.
            val fqn = if (attribute.collectionType != null) {
                val templateHelper = TemplateHelper.getInstance(project, language)
                initValue = templateHelper?.getCollectionInitializer(attribute.collectionType!!)
                val mutableTypeFqn = templateHelper?.toMutableCollectionFqn(attribute.collectionType!!)
                // The class and package come from the mutable collection type when one is found,
                // otherwise from attribute.collectionType.
                Fqn(
                    mutableTypeFqn?.className ?: attribute.collectionType!!.className,
                    mutableTypeFqn?.packageName ?: attribute.collectionType!!.packageName,
                    listOf(Fqn.ofFullName(attribute.type.fqn))
                )
            } else {
                // Only for languages other than Java: a mandatory DATATYPE attribute whose type is
                // a BasicDatatype with a defaultValueExpression gets that expression as its
                // initializer. Java non-collection fields never get one.
                if (attribute.mappingType == EntityAttribute.MappingType.DATATYPE && language != JavaLanguage.INSTANCE
                    && attribute.isMandatory
                ) {
                    val typeDefaultValue = (attribute.type as? Datatypes.BasicDatatype)?.defaultValueExpression
                    if (typeDefaultValue != null) initValue = typeDefaultValue
                }

                Fqn.ofFullName(attribute.type.fqn)
            }

            return field(attribute.name, fqn) {
                // && binds tighter than ||, so collections are always not-null, and other fields
                // only when they are mandatory and got an initializer.
                if (attribute.collectionType != null || attribute.isMandatory && initValue != null) notNull()
                // Called even when initValue is null, which is the case for every Java
                // non-collection field.
                withInitValue(initValue)

                // Each descriptor's isInsert decides whether it applies. generateModel then gives
                // the annotation fqn and a parameter map, whose keys become attribute names
                // through toAnnotationInfo.
                for (attrAnnotation in attrAnnotations) {
                    if (!attrAnnotation.isInsert(attribute, entity)) continue

                    val annotationModel = attrAnnotation.generateModel(attribute, entity, project)
                    annotation(annotationModel.fqn) {
                        for (parameter in annotationModel.parameters) {
                            attribute(parameter.value.toAnnotationInfo(parameter.key))
                        }
                    }
                }

                // Annotations the entity model does not recognise are kept and added after the
                // known ones, in the reverse of the map's value order.
                for (unknownAnnotation in attribute.unknownAnnotations.values.reversed()) {
                    annotation(unknownAnnotation)
                }
            }
        }

        private fun addFields(model: PojoBeanModel) {
            for (attribute: EntityAttribute in entity.attributes) {
                // Fields are appended in the order of entity.attributes.
                model.attributes.add(createField(attribute))
            }
        }

        /**
         * Lets call sites pass descriptors instead of names; with the default empty init, the
         * result is an annotation without attributes.
         */
        private fun PojoBeanAnnotatedModel.annotation(
            annotationDescriptor: AnnotationDescriptor,
            init: PojoBeanAnnotationModel.() -> Unit = {}
        ) {
            annotation(annotationDescriptor.getFqn(project, module), init)
        }

        /**
         * Resolves both the container and the element descriptor to names, then hands the elements
         * and the per-element init to the name-based groupedAnnotation.
         */
        private fun <T> PojoBeanAnnotatedModel.groupedAnnotation(
            elements: Collection<T>,
            groupDescriptor: AnnotationDescriptor,
            annotationDescriptor: AnnotationDescriptor,
            init: PojoBeanAnnotationModel.(T) -> Unit = {}
        ) {
            groupedAnnotation(
                elements,
                groupDescriptor.getFqn(project, module),
                annotationDescriptor.getFqn(project, module),
                init
            )
        }

        private fun PojoBeanArrayAnnotationValueModel.arrayAttributeAnnotationValue(
            annotationDescriptor: AnnotationDescriptor,
            init: PojoBeanAnnotationModel.() -> Unit = {}
        ) {
            arrayAttributeAnnotationValue(annotationDescriptor.getFqn(project, module), init)
        }

        /**
         * Resolves the enum entry against entity.module, not the builder's module, and writes it
         * with the same true flag used for the discriminator length.
         */
        fun PojoBeanAnnotationModel.enumAttribute(
            name: String,
            enumDescriptor: EnumDescriptor,
            entry: String
        ) {
            attribute(name, enumDescriptor.getEnumEntryFqn(project, entity.module, entry), true)
        }

        private fun addJavaDoc(model: PojoBeanJavaDocOwnerModel, text: String?) {
            // Javadoc is added only under the JAVA_DOC strategy and only for non-empty text.
            if (text.isNullOrEmpty() || commentStrategy != ProjectState.CommentSavingStrategy.JAVA_DOC) return
            model.withJavaDoc(text)
        }

        /**
         * Converts generated parameters recursively. Booleans become boolean attributes, and
         * strings become quoted values when needWrap is set and raw text otherwise. Ints and longs
         * become raw text, so IntParameter 10 gives "10". Class parameters become class values and
         * references become raw fqn text.
         */
        private fun AnnotationParameter.toAnnotationInfo(name: String?): AnnotationInfo.AnnotationAttribute {
            return when (this) {
                is BooleanParameter -> AnnotationInfo.BooleanValueAttribute(name, value)
                is StringParameter -> {
                    if (needWrap) {
                        AnnotationInfo.StringValueAttribute(name, value)
                    } else {
                        AnnotationInfo.RowValueAttribute(name, value)
                    }
                }

                is IntParameter -> AnnotationInfo.RowValueAttribute(name, value.toString())
                is LongParameter -> AnnotationInfo.RowValueAttribute(name, value.toString())
                is ClassParameter -> AnnotationInfo.ClassValueAttribute(name, fqn)
                is ReferenceParameter -> AnnotationInfo.RowValueAttribute(name, fqn)
                is AnnotationModel -> {
                    // Nested annotations are converted by applying the same function to each of
                    // their parameters, using the map key as the attribute name.
                    AnnotationInfo.AnnotationValueAttribute(
                        name,
                        AnnotationInfo(fqn, *parameters.map { it.value.toAnnotationInfo(it.key) }.toTypedArray())
                    )
                }

                is ArrayParameter -> {
                    // Array elements are converted with a null name, since values inside an array
                    // are unnamed.
                    AnnotationInfo.ArrayValueAttribute(name, value.map { it.toAnnotationInfo(null) }.toTypedArray())
                }
            }
        }
    }
}
