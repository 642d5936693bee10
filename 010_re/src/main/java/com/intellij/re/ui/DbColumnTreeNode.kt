package com.intellij.re.ui

import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.search.GlobalSearchScope
import liquibase.structure.core.Column
import javax.swing.tree.DefaultMutableTreeNode

/**
 * A column of a table in the reverse-engineering trees and tables: the database column (null for
 * an attribute with no column of its own), the attribute it becomes, how it is mapped and the Java
 * type chosen for it (the attribute type's FQN at first).
 */
class DbColumnTreeNode(
    val project: Project,
    val column: Column?,
    val attribute: EntityAttributeModel,
    var attrMappingType: AttrMappingType?,
) : DefaultMutableTreeNode(column?.name ?: attribute.name) {

    /**
     * Null when the attribute has no type; isJavaTypeExists is then false.
     */
    var javaType: String? = attribute.type?.fqn

    /** Unchecked columns are left out of the entity and can't be edited. */
    var isEnabled: Boolean = true

    /** The attribute of a parent class that already maps this column, or null. */
    var suitableParentAttribute: EntityAttribute? = null

    /** Whether the chosen Java type is a known basic type or a class of the project. */
    val isJavaTypeExists: Boolean
        get() {
            // Type arguments are dropped before the lookup: "java.util.List<Long>" is checked as
            // "java.util.List".
            val fqn = javaType?.substringBefore('<')?.trim()
            if (fqn.isNullOrBlank()) return false
            // Known basic types are accepted without a class search.
            if (Datatypes.BasicDatatype.isKnownType(fqn)) return true
            // The all scope covers libraries and the JDK as well as project sources.
            return JavaPsiFacade.getInstance(project).findClass(fqn, GlobalSearchScope.allScope(project)) != null
        }

    val columnName: String? get() = column?.name

    override fun toString(): String = (column?.name ?: attribute.name) + " -> " + attribute.name + ": " + javaType

    companion object {
        /** The mapping kind of an attribute made by reverse engineering. */
        @JvmStatic
        fun mappingTypeOf(attribute: EntityAttribute): AttrMappingType = when {
            attribute.isEmbedded -> AttrMappingType.Embedded
            attribute.mappingType == EntityAttribute.MappingType.ENUM -> AttrMappingType.Enum
            attribute.mappingType == EntityAttribute.MappingType.ASSOCIATION -> when (attribute.cardinality) {
                EntityAttribute.Cardinality.ONE_TO_ONE -> AttrMappingType.OneToOne
                EntityAttribute.Cardinality.ONE_TO_MANY -> AttrMappingType.OneToMany
                EntityAttribute.Cardinality.MANY_TO_MANY -> AttrMappingType.ManyToMany
                else -> AttrMappingType.ManyToOne
            }
            attribute.collectionType != null -> AttrMappingType.Collection
            attribute.type == null || attribute.type is com.intellij.jpa.jpb.model.model.UnknownDatatype -> AttrMappingType.Todo
            else -> AttrMappingType.Basic
        }
    }
}
