package com.intellij.jpa.jpb.model.model;

import com.intellij.jpa.jpb.model.util.annotation.JoinTable;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * An attribute of an entity or embeddable and what its annotations say about its column, type and
 * relation.
 */
public interface EntityAttribute {

    String getName();

    /** The logical column name: that of @Column or @JoinColumn, else the JPA default; null when the attribute has no column of its own. */
    String getColumn();

    Datatype getType();

    /** The type as seen from an owner entity (generic attributes of a superclass resolve there). */
    default Datatype getType(@Nullable Entity owner) {
        // The default ignores the owner; only implementations resolving generic types use it.
        return getType();
    }

    Cardinality getCardinality();

    MappingType getMappingType();

    String getMappedBy();

    /** The join table; JoinTable.NULL_ANNOTATION when the attribute maps none. */
    default JoinTable getJoinTable() {
        // A null owner means no owner-specific resolution.
        return getJoinTable(null);
    }

    JoinTable getJoinTable(@Nullable Entity owner);

    /** Join column name to referenced column name. */
    Map<String, String> getJoinColumns();

    OrderColumn getOrderColumn();

    default CollectionTable getCollectionTable() {
        return getCollectionTable(null);
    }

    CollectionTable getCollectionTable(@Nullable Entity owner);

    MapKeyColumn getMapKeyColumn();

    Datatype getMapKeyType();

    Datatypes.CollectionDatatype getCollectionType();

    SoftDeleteModel getSoftDelete();

    String getColumnDefinition();

    EnumType getEnumType();

    TemporalType getTemporalType();

    TimeZoneStorageType getTimeZoneStorageType();

    String getTimeZoneColumn();

    GeneratedStrategy getGeneratedStrategy();

    /** The generator of @GeneratedValue. */
    String getGeneratorName();

    /** The sequence name of the attribute's own @SequenceGenerator (or the table of its @TableGenerator). */
    String getSequenceOrTableGeneratorName();

    int getInitialValue();

    int getAllocationSize();

    String getLength();

    int getPrecision();

    int getScale();

    /** Annotations the model does not know, by qualified name: the text to write them back (without the "@"). */
    Map<String, String> getUnknownAnnotations();

    PsiElement getPsiElement();

    default Module getModule() {
        PsiElement element = getPsiElement();
        // Without a PSI element there is no module, as for attributes built in memory.
        return element == null ? null : ModuleUtilCore.findModuleForPsiElement(element);
    }

    boolean isId();

    /** Whether the attribute is an @Embedded or @EmbeddedId one. */
    boolean isEmbedded();

    default boolean isCardinalityMany() {
        Cardinality cardinality = getCardinality();
        // A null cardinality, as on basic attributes, counts as not many.
        return cardinality != null && cardinality.isMany();
    }

    boolean isMapsId();

    boolean isMandatory();

    boolean isUnique();

    boolean isUpdatable();

    boolean isInsertable();

    boolean isGenericType();

    boolean isLob();

    boolean isNaturalId();

    boolean isReadOnly();

    default boolean isElementCollection() {
        return getMappingType() == MappingType.ELEMENT_COLLECTION;
    }

    /** Whether the column is NOT NULL: mandatory or id, and with withPrimitives also of a primitive type. */
    default boolean isNotNullColumn(boolean withPrimitives) {
        // An id column is always NOT NULL, whether mandatory is set or not.
        if (isMandatory() || isId()) {
            return true;
        }
        // Only with withPrimitives does a primitive such as int count, since it cannot hold null.
        return withPrimitives && getType() instanceof Datatypes.BasicDatatype basic && basic.isPrimitive();
    }

    default boolean compareColumn(@Nullable String columnName) {
        // Ignores escape quotes and case; two nulls match.
        return DbIdentifierHelper.compareIdentifier(getColumn(), columnName);
    }

    /** The column of this embeddable attribute inside the embedding attribute: an override of the owner, else its own column. */
    default String getEmbeddedColumnName(EntityAttribute owner) {
        for (AttributeOverride override : owner.getAttributeOverrides(true)) {
            // Matched by exact, case-sensitive name. An override with an empty column is skipped,
            // so the own column is used.
            if (override.getName().equals(getName()) && !override.getColumn().isEmpty()) {
                return override.getColumn();
            }
        }
        // The own column without escape quotes.
        return getClearDbColumn();
    }

    /** The column as DDL writes it: without escape quotes. */
    default String getDdlManipulationColumn() {
        return getClearDbColumn();
    }

    default String getClearDbColumn() {
        // A null column stays null.
        return DbIdentifierHelper.trimEscapeQuotes(getColumn(), false);
    }

    /** The @AttributeOverride(s) on the attribute; with nested also those of nested embeddables ("a.b"). */
    Set<AttributeOverride> getAttributeOverrides(boolean nested);

    default Object getConverter() {
        // Null means the attribute has no converter.
        return null;
    }

    enum Cardinality {
        /**
         * The flag marks the collection-valued cardinalities used by isCardinalityMany.
         */
        ONE_TO_ONE(false), ONE_TO_MANY(true), MANY_TO_ONE(false), MANY_TO_MANY(true);

        private final boolean many;

        Cardinality(boolean many) {
            this.many = many;
        }

        public boolean isMany() {
            return many;
        }
    }

    enum MappingType {
        DATATYPE, ENUM, ASSOCIATION, EMBEDDED, ELEMENT_COLLECTION
    }

    enum GeneratedStrategy {
        AUTO, IDENTITY, SEQUENCE, TABLE, UUID
    }

    enum EnumType {
        ORDINAL, STRING
    }

    enum TimeZoneStorageType {
        NATIVE, NORMALIZE, NORMALIZE_UTC, COLUMN, AUTO, DEFAULT
    }

    enum TemporalType {
        DATE, TIME, TIMESTAMP
    }
}
