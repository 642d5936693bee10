package com.intellij.jpa.jpb.model.model;

import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiClass;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * An entity, mapped superclass or embeddable: what its class says about its table and columns.
 * Entities are datatypes too, as the type of association and embedded attributes.
 */
public interface Entity extends Datatype {

    /** The entity name of @Entity(name = ...), null when the class does not set one. */
    String getName();

    /** The entity name JPA uses: that of @Entity, else the class name. */
    default String getEntityName() {
        // The @Entity name takes priority over the class name.
        return getName() != null ? getName() : getClassName();
    }

    /** The attributes declared in the class itself. */
    List<EntityAttribute> getAttributes();

    /** The attributes inherited from the superclasses that are entities or mapped superclasses, nearest last. */
    default List<EntityAttribute> getInheritedAttributes() {
        List<EntityAttribute> result = new ArrayList<>();
        Entity parent = getParent();
        if (parent != null) {
            // The parent's getAllAttributes already holds its own inherited attributes, so the
            // whole chain comes in, root first.
            result.addAll(parent.getAllAttributes());
        }
        return result;
    }

    /** The inherited attributes followed by the class's own. */
    default List<EntityAttribute> getAllAttributes() {
        List<EntityAttribute> result = new ArrayList<>(getInheritedAttributes());
        result.addAll(getAttributes());
        return result;
    }

    default EntityAttribute getIdAttributeOrNull() {
        List<EntityAttribute> ids = getIdAttributes();
        // The first in getAllAttributes order, so an inherited id comes before an own one.
        return ids.isEmpty() ? null : ids.get(0);
    }

    /** The first id attribute; throws when the entity has none. */
    @NotNull
    default EntityAttribute getIdAttribute() {
        EntityAttribute id = getIdAttributeOrNull();
        if (id == null) {
            throw new IllegalStateException("Entity " + getFqn() + " has no id attribute");
        }
        return id;
    }

    /** The @Id and @EmbeddedId attributes, inherited ones included. */
    default List<EntityAttribute> getIdAttributes() {
        List<EntityAttribute> result = new ArrayList<>();
        for (EntityAttribute attribute : getAllAttributes()) {
            if (attribute.isId()) {
                result.add(attribute);
            }
        }
        return result;
    }

    /**
     * The parts of a composite key: the attributes of the embeddable of an @EmbeddedId, or the
     * @Id attributes of an @IdClass entity; empty for a simple id.
     */
    default List<EntityAttribute> getCompKeyIdAttrs() {
        List<EntityAttribute> ids = getIdAttributes();
        // With one id, the result is non-empty only for an embedded id typed by an entity model.
        // With none, the empty id list is returned. With several, the ids themselves are returned.
        if (ids.size() == 1) {
            EntityAttribute id = ids.get(0);
            if (id.isEmbedded() && id.getType() instanceof Entity embeddable) {
                // Only the embeddable's declared attributes; its own superclasses are not
                // included.
                return embeddable.getAttributes();
            }
            return List.of();
        }
        return ids;
    }

    SoftDeleteModel getSoftDelete();

    /** The value of @DiscriminatorValue, null when not set. */
    String getDiscriminator();

    /** The name of @DiscriminatorColumn, null when not set (JPA's default is DTYPE). */
    String getDiscriminatorColumnName();

    DiscriminatorType getDiscriminatorType();

    /** The length of @DiscriminatorColumn as written, "31" (JPA's default) when not set. */
    String getDiscriminatorLength();

    Module getModule();

    PsiClass getPsiClass();

    boolean isMappedSuperclass();

    boolean isEmbeddable();

    /** Whether the class is an @Entity. */
    boolean isPersistentEntity();

    /** Whether this entity inherits from the other, directly or not. */
    default boolean isExtends(@Nullable Entity other) {
        if (other == null) {
            return false;
        }
        for (Entity parent = getParent(); parent != null; parent = parent.getParent()) {
            // Matched by fqn, not identity, so separate models of one class match. A parent
            // without an fqn never matches, and an entity does not extend itself.
            if (parent.getFqn() != null && parent.getFqn().equals(other.getFqn())) {
                return true;
            }
        }
        return false;
    }

    boolean isAudited();

    boolean isImmutable();

    default Set<AttributeOverride> getAttributeOverrides() {
        // The default gives a new empty set on each call, so additions to it are lost. BaseEntity
        // returns its own set.
        return new LinkedHashSet<>();
    }

    /** The nearest superclass that is an entity or a mapped superclass. */
    Entity getParent();

    default String getParentFqn() {
        Entity parent = getParent();
        return parent == null ? null : parent.getFqn();
    }

    /** The strategy of @Inheritance declared on this class, null when the class declares none. */
    InheritanceType getInheritanceType();

    /** The table name: that of @Table, else the entity name (JPA's default), for persistent entities. */
    String getTable();

    String getSchema();

    String getCatalog();

    List<Index> getIndexes();

    List<Index> getUniqueConstraints();

    List<String> getPrimaryKeyJoinColumnNames();

    String getPrimaryKeyReferencedColumnName();

    default List<NamedQuery> getNamedQueries() {
        // The default list is immutable.
        return List.of();
    }

    String getComment();

    String getIdClassFqn();

    SequenceGenerator getSequenceGenerator();

    enum InheritanceType {
        SINGLE_TABLE, JOINED, TABLE_PER_CLASS
    }

    enum DiscriminatorType {
        /**
         * Each discriminator type maps to the basic datatype of its column.
         */
        STRING(Datatypes.BasicDatatype.String), CHAR(Datatypes.BasicDatatype.Character), INTEGER(Datatypes.BasicDatatype.Integer);

        private final Datatype datatype;

        DiscriminatorType(Datatype datatype) {
            this.datatype = datatype;
        }

        public Datatype getDatatype() {
            return datatype;
        }
    }

    /** A @NamedQuery of the entity. */
    record NamedQuery(String name, String query, LockModeType lockMode) {
        /**
         * Getter-style names next to the record accessors name(), query() and lockMode().
         */
        public String getName() {
            return name;
        }

        public String getQuery() {
            return query;
        }

        public LockModeType getLockMode() {
            return lockMode;
        }
    }
}
