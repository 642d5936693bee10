/*
 * Describes an ORM framework to the model: its display name, the languages and database types it
 * supports, which mapping features it offers, and the UI labels it uses. Subclasses supply these
 * as constructor arguments, while Naming falls back to bundle messages by default.
 */
package com.intellij.jpa.jpb.model.orm.model

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.IdGeneratedStrategy
import javax.swing.Icon
import org.jetbrains.annotations.Nls

abstract class OrmFramework(
    @Nls(capitalization = Nls.Capitalization.Title) val name: String,
    val supportedLanguages: Set<String>,
    val supportedDbTypes: Set<DbType>,
    val mappingFeatures: MappingFeatures,
    val icon: Icon? = null,
    val naming: Naming = Naming()
) {
    enum class CompositeIdType {
        FLAT, EMBEDDED
    }

    /**
     * Flags for mapping capabilities; only the first three must be given, and the rest default to
     * off or to empty sets, so a framework opts in to each one.
     */
    data class MappingFeatures(
        val schema: Boolean,
        @JvmField val indexesAndConstraints: Boolean,
        val defaultValues: Boolean,
        val views: Boolean = false,
        val idRequired: Boolean = false,
        val compositeId: Set<CompositeIdType> = emptySet(),
        val idGenerationStrategies: Set<IdGeneratedStrategy> = emptySet(),
        val smartBasicTypeReference: Boolean = false,
        val manyToMany: Boolean = false,
        val isDDD: Boolean = false,
        val attributesInConstructorPossible: Boolean = false,
        val mappedSuperclass: Boolean = false
    )

    /**
     * Labels shown for this framework; the localized defaults come from the bundle, while the
     * relation labels default to fixed untranslated strings.
     */
    data class Naming(
        @Nls(capitalization = Nls.Capitalization.Title) val entities: String = JpaModelBundle.message("jpa.entities"),
        @Nls(capitalization = Nls.Capitalization.Title) val attributes: String = JpaModelBundle.message("jpa.entity.attributes"),
        @Nls(capitalization = Nls.Capitalization.NotSpecified) val table: String = JpaModelBundle.message("table"),
        @Nls(capitalization = Nls.Capitalization.Title) val tables: String = JpaModelBundle.message("tables"),
        @Nls(capitalization = Nls.Capitalization.Title) val persistenceUnit: String = JpaModelBundle.message("persistenceUnit"),
        val oneToOne: String = "OneToOne",
        val oneToMany: String = "OneToMany",
    )

}
