package com.intellij.jpa.jpb.model.backend.ed;

import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch;
import com.intellij.jpa.jpb.model.model.AttributeOverride;
import com.intellij.jpa.jpb.model.model.CachedEntityAttributeModel;
import com.intellij.jpa.jpb.model.model.Datatype;
import com.intellij.jpa.jpb.model.model.Datatypes;
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.EntityAttributeModel;
import com.intellij.jpa.jpb.model.model.EntityPsi;
import com.intellij.jpa.jpb.model.model.SoftDeleteModel;
import com.intellij.jpa.jpb.model.util.EntityUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/**
 * The rules of JPA mapping the table columns rest on (inheritance, embedding, keys, discriminator),
 * plus the names new entities, tables, columns and constraints get, which subclasses work out.
 */
public abstract class EntityDesignHelper {
    protected final Project project;

    protected EntityDesignHelper(Project project) {
        this.project = project;
    }

    /**
     * The instance is the project service registered for this abstract type.
     */
    public static EntityDesignHelper getInstance(Project project) {
        return project.getService(EntityDesignHelper.class);
    }

    // ---- names (worked out by the subclass) ----

    @Nullable
    public abstract String generateEntityName(@NotNull String className);

    @Nullable
    public abstract String generateTableName(@NotNull String className);

    @Nullable
    public abstract String generateAttributeColumnName(AttrColumnInfo attrColumnInfo);

    public abstract String generateJoinTableName(String tableName, String attributeName);

    public abstract String generateJoinColumnName(Entity entity, String suffix);

    public abstract String generateInverseJoinColumnName(EntityAttribute attribute, String suffix);

    @Nullable
    public abstract Function<String, String> creteDefaultAttrColumnConverter();

    /** "idx_" (or "uc_" when unique) + table + "_" + the columns joined with "_". */
    public String generateIndexName(Entity entity, List<String> columns, boolean isUnique) {
        // For table "orders" and columns [customer_id, status] this gives
        // "idx_orders_customer_id_status", or "uc_orders_customer_id_status" when unique.
        return (isUnique ? "uc_" : "idx_") + tableOf(entity) + "_" + String.join("_", columns);
    }

    /** "uc_" + table + "_" + the columns joined with "_". */
    public String generateConstraintName(Entity entity, List<String> columnNames) {
        // Gives the same string as generateIndexName with isUnique set, for the same table and
        // columns.
        return "uc_" + tableOf(entity) + "_" + String.join("_", columnNames);
    }

    private static String tableOf(Entity entity) {
        String table = entity.getTable();
        // Without an explicit table the class name is used unchanged. Escape quotes are stripped
        // so they never end up inside the name.
        return StringUtil.isEmpty(table) ? entity.getClassName() : DbIdentifierHelper.trimEscapeQuotes(table, false);
    }

    /** Whether another entity class (not className) already has this entity name. */
    public boolean entityNameNotUnique(String entityName, String className) {
        for (Entity entity : EntitySearch.getInstance(project).getAllWrapEntities()) {
            // Non-persistent classes are ignored, and so is the class being named, so keeping a
            // class's current name never counts as a clash.
            if (!entity.isPersistentEntity() || Objects.equals(entity.getClassName(), className)) continue;
            // PSI-backed entities report their name through getEntityName, and other models
            // through getName.
            String name = entity instanceof EntityPsi psi ? psi.getEntityName() : entity.getName();
            // A null name never clashes.
            if (entityName != null && entityName.equals(name)) return true;
        }
        return false;
    }

    /** Whether another entity class (not className) already maps this table. */
    public static boolean tableNameNotUnique(Project project, String tableName, String className) {
        for (Entity entity : EntitySearch.getInstance(project).getAllWrapEntities()) {
            if (!entity.isPersistentEntity() || Objects.equals(entity.getClassName(), className)) continue;
            // Compared as database identifiers, not as plain strings.
            if (DbIdentifierHelper.compareIdentifier(tableName, entity.getTable())) return true;
        }
        return false;
    }

    // ---- inheritance ----

    /** The nearest ancestor that is an @Entity, or null. */
    @Nullable
    public static Entity getPersistentParent(Entity entity) {
        for (Entity parent = entity.getParent(); parent != null; parent = parent.getParent()) {
            // Non-persistent classes in between, such as mapped superclasses, are passed over.
            if (parent.isPersistentEntity()) return parent;
        }
        return null;
    }

    /** The root of the entity's persistent hierarchy (the entity itself when it has no persistent parent). */
    public static Entity getPersistentRoot(Entity entity) {
        Entity root = entity;
        for (Entity parent = getPersistentParent(entity); parent != null; parent = getPersistentParent(parent)) {
            root = parent;
        }
        return root;
    }

    /** The strategy of the hierarchy: that of @Inheritance on its root, SINGLE_TABLE (JPA's default) when not declared. */
    public static Entity.InheritanceType getInheritanceType(Entity entity) {
        Entity.InheritanceType declared = getPersistentRoot(entity).getInheritanceType();
        // For example, a root without @Inheritance means every child shares the root's single
        // table.
        return declared != null ? declared : Entity.InheritanceType.SINGLE_TABLE;
    }

    /**
     * The key columns of a JOINED or TABLE_PER_CLASS child: its @PrimaryKeyJoinColumn names, else
     * (JPA's default) the key column names of its persistent parent.
     */
    public static List<String> getPrimaryKeyJoinColumnName(Entity entity) {
        List<String> declared = entity.getPrimaryKeyJoinColumnNames();
        if (!declared.isEmpty()) return declared;
        List<String> result = new ArrayList<>();
        Entity parent = getPersistentParent(entity);
        if (parent == null) return result;
        for (EntityAttribute id : parent.getIdAttributes()) {
            // An embedded id gives one column per attribute of its embeddable, each named through
            // the embedding id.
            if (id.isEmbedded() && id.getType() instanceof Entity embeddable) {
                for (EntityAttribute part : embeddable.getAttributes()) result.add(part.getEmbeddedColumnName(id));
            } else if (id.getColumn() != null) {
                result.add(id.getClearDbColumn());
            }
        }
        return result;
    }

    @Nullable
    public static EntityAttribute getAttributeByColumn(Entity entity, @Nullable String columnName, List<EntityAttribute> attributes) {
        // A null column name matches no attribute.
        if (columnName == null) return null;
        for (EntityAttribute attribute : attributes) {
            // The first attribute whose column matches wins.
            if (attribute.compareColumn(columnName)) return attribute;
        }
        return null;
    }

    /**
     * The attributes the entity's table holds from its mapped superclasses: those of every mapped
     * superclass up to the first persistent ancestor.
     */
    public static List<EntityAttribute> getMappedSuperClassAttributes(Entity entity) {
        List<Entity> chain = new ArrayList<>();
        // The walk stops at the first persistent ancestor, whose columns follow the inheritance
        // rules instead. Plain classes are passed over, but the walk goes on past them.
        for (Entity parent = entity.getParent(); parent != null && !parent.isPersistentEntity(); parent = parent.getParent()) {
            // Inserting at the front puts the farthest superclass first. For A <- B <- entity,
            // with A and B mapped, A's attributes come before B's.
            if (parent.isMappedSuperclass()) chain.add(0, parent);
        }
        List<EntityAttribute> result = new ArrayList<>();
        for (Entity mappedSuperclass : chain) {
            for (EntityAttribute attribute : mappedSuperclass.getAttributes()) result.add(overridden(entity, attribute));
        }
        return result;
    }

    /** An inherited attribute as the entity maps it: with the column of the entity's @AttributeOverride. */
    private static EntityAttribute overridden(Entity entity, EntityAttribute attribute) {
        for (AttributeOverride override : entity.getAttributeOverrides()) {
            // Matched by attribute name. An override with an empty column is ignored.
            if (override.getName().equals(attribute.getName()) && !override.getColumn().isEmpty()) {
                // A copy is made so the shared inherited attribute stays unchanged for other
                // entities that extend the same superclass.
                EntityAttributeModel copy = new CachedEntityAttributeModel();
                copy.copyFromWithMemberReference(attribute);
                copy.setColumn(override.getColumn());
                // An override can make the column mandatory but never optional again.
                copy.setMandatory(!override.isNullable() || attribute.isMandatory());
                return copy;
            }
        }
        return attribute;
    }

    /**
     * The entity's own attributes; with TABLE_PER_CLASS its table repeats every column of its
     * persistent ancestors (and their mapped superclasses) too.
     */
    public static List<EntityAttribute> getAttributesUseFromTablePerClass(Entity entity) {
        List<EntityAttribute> result = new ArrayList<>();
        if (getInheritanceType(entity) == Entity.InheritanceType.TABLE_PER_CLASS) {
            List<Entity> ancestors = new ArrayList<>();
            // Ancestors are ordered root first, so columns follow the hierarchy from the top down.
            for (Entity parent = getPersistentParent(entity); parent != null; parent = getPersistentParent(parent)) ancestors.add(0, parent);
            for (Entity ancestor : ancestors) {
                result.addAll(getMappedSuperClassAttributes(ancestor));
                // Overrides are looked up on the entity whose table is being built, not on the
                // ancestor.
                for (EntityAttribute attribute : ancestor.getAttributes()) result.add(overridden(entity, attribute));
            }
        }
        result.addAll(entity.getAttributes());
        return result;
    }

    /**
     * With @MapsId on a to-one association the foreign key column is the key: the id attribute and
     * that column. Null when no attribute does so.
     */
    @Nullable
    public static Pair<EntityAttribute, String> getOverriddenIdAttrColumnNameViaMapsId(List<EntityAttribute> attributes) {
        EntityAttribute idAttribute = null;
        for (EntityAttribute attribute : attributes) {
            // Only the first non-embedded id attribute counts.
            if (attribute.isId() && !attribute.isEmbedded()) {
                idAttribute = attribute;
                break;
            }
        }
        if (idAttribute == null) return null;
        for (EntityAttribute attribute : attributes) {
            EntityAttribute.Cardinality cardinality = attribute.getCardinality();
            // The first matching association with an explicit column wins, so the order of the
            // list matters.
            if (attribute.isMapsId() && (cardinality == EntityAttribute.Cardinality.ONE_TO_ONE || cardinality == EntityAttribute.Cardinality.MANY_TO_ONE)
                    && !StringUtil.isEmpty(attribute.getColumn())) {
                return Pair.create(idAttribute, attribute.getColumn());
            }
        }
        return null;
    }

    /** The columns of an @EmbeddedId: one key column per attribute of the embeddable, overrides applied. */
    public static List<EntityAttribute> fetchCompKeyAttributes(Entity entity) {
        List<EntityAttribute> result = new ArrayList<>();
        for (EntityAttribute id : entity.getAttributes()) {
            // Only @EmbeddedId attributes whose type is an embeddable model count.
            if (!id.isId() || !id.isEmbedded() || !(id.getType() instanceof Entity embeddable)) continue;
            for (EntityAttribute part : embeddable.getAllAttributes()) {
                EntityAttributeModel column = new CachedEntityAttributeModel();
                column.copyFromWithMemberReference(part);
                // The column name comes through the embedding id attribute, so its overrides
                // apply.
                column.setColumn(part.getEmbeddedColumnName(id));
                // Every part of the composite key is an id column and not null.
                column.setId(true);
                column.setMandatory(true);
                result.add(column);
            }
        }
        return result;
    }

    /** Whether some entity (not mapped superclass) extends this one. */
    public static boolean existPersistentChild(Entity entity, Project project) {
        for (PsiClass child : EntitySearch.getInstance(project).getChildEntities(entity.getFqn(), EntitySearch.SearchScope.ALL, true)) {
            // Stops at the first persistent child found.
            if (EntityUtil.isPersistentEntity(child)) return true;
        }
        return false;
    }

    /**
     * Whether the entity's table needs a discriminator column: the root of a SINGLE_TABLE
     * hierarchy that has persistent children, or a root (not TABLE_PER_CLASS) declaring
     * @DiscriminatorColumn.
     */
    public static boolean mustHaveDiscriminator(Entity entity, Project project) {
        // Only a persistent root decides. Children and non-entities never need a discriminator
        // column of their own.
        if (!entity.isPersistentEntity() || getPersistentParent(entity) != null) return false;
        Entity.InheritanceType inheritanceType = getInheritanceType(entity);
        // TABLE_PER_CLASS never gets one, even when it is declared.
        if (inheritanceType == Entity.InheritanceType.TABLE_PER_CLASS) return false;
        // PSI entities check for the annotation, and other models check for a column name.
        boolean declared = entity instanceof EntityPsi psi ? psi.hasDiscriminatorColumn() : entity.getDiscriminatorColumnName() != null;
        if (declared) return true;
        // SINGLE_TABLE needs one only once a persistent child exists. JOINED needs one only when
        // it is declared.
        return inheritanceType == Entity.InheritanceType.SINGLE_TABLE && existPersistentChild(entity, project);
    }

    /** The column SoftDelete adds: a boolean, not null. */
    public static EntityAttribute softDeleteAttribute(SoftDeleteModel softDeleteModel) {
        EntityAttributeModel attribute = new CachedEntityAttributeModel(softDeleteModel.getColumnName(), Datatypes.BasicDatatype.Boolean,
                EntityAttribute.MappingType.DATATYPE, softDeleteModel.getColumnName());
        attribute.setMandatory(true);
        return attribute;
    }

    // ---- embedding ----

    /** The columns of an @Embedded attribute by column name (attribute overrides applied, nested embeddables expanded). */
    public Map<String, AttributeOverrideStore> fetchEmbeddedAttributes(EntityAttribute attribute) {
        Map<String, AttributeOverrideStore> result = new LinkedHashMap<>();
        // An embedded id gives an empty map; its columns come from fetchCompKeyAttributes.
        if (attribute.isId()) return result;
        collectEmbedded(result, attribute, "", attribute.getAttributeOverrides(true), new ArrayList<>());
        return result;
    }

    /** The columns of every @Embedded attribute the entity declares. */
    public Map<String, AttributeOverrideStore> fetchEmbeddedAttributes(Entity entity) {
        Map<String, AttributeOverrideStore> result = new LinkedHashMap<>();
        for (EntityAttribute attribute : entity.getAttributes()) {
            // When two embedded attributes produce the same column name, the later one replaces
            // the earlier.
            if (attribute.isEmbedded()) result.putAll(fetchEmbeddedAttributes(attribute));
        }
        return result;
    }

    private void collectEmbedded(Map<String, AttributeOverrideStore> result, EntityAttribute attribute, String path,
                                 java.util.Set<AttributeOverride> overrides, List<Datatype> visiting) {
        Datatype type = attribute.getType();
        // The visiting list stops an embeddable that contains itself, directly or further down,
        // from recursing forever; that branch is simply cut off.
        if (!(type instanceof Entity embeddable) || visiting.contains(type)) return;
        visiting.add(type);
        for (EntityAttribute part : embeddable.getAllAttributes()) {
            // Builds the dotted path that override names are matched against. An attribute address
            // holding city gives "address.city".
            String partPath = path + part.getName();
            if (part.isEmbedded()) {
                collectEmbedded(result, part, partPath + ".", overrides, visiting);
                continue;
            }
            AttributeOverride override = null;
            for (AttributeOverride candidate : overrides) {
                // If several overrides match, the last one wins.
                if (candidate.getName().equals(partPath) && !candidate.getColumn().isEmpty()) override = candidate;
            }
            String column = override != null ? override.getColumn() : part.getColumn();
            // Parts that end up without a column are left out.
            if (column != null) {
                // A column is a natural id when either the part or the whole embedded attribute is
                // one.
                result.put(column, new AttributeOverrideStore(part, override, part.isNaturalId() || attribute.isNaturalId()));
            }
        }
        // Removed on the way back, so the same embeddable can appear in sibling attributes, such
        // as a home and a work address.
        visiting.remove(type);
    }

    /** The children sharing the table of a SINGLE_TABLE root (none for other entities). */
    public List<Entity> getChildEntitiesSingleTableStrategy(Entity entity) {
        List<Entity> result = new ArrayList<>();
        // Only a persistent SINGLE_TABLE root with a qualified name shares its table with
        // children.
        if (!entity.isPersistentEntity() || getPersistentParent(entity) != null
                || getInheritanceType(entity) != Entity.InheritanceType.SINGLE_TABLE || entity.getFqn() == null) {
            return result;
        }
        for (PsiClass child : EntitySearch.getInstance(project).getChildEntities(entity.getFqn(), EntitySearch.SearchScope.ALL, true)) {
            EntityPsi childEntity = EntityPsi.getInstance(child);
            // A mapped superclass counts only when some entity extends it.
            if (childEntity.isMappedSuperclass() && !existPersistentChild(childEntity, project)) continue;
            // Keeps the list free of duplicates and of the root itself.
            if (!result.contains(childEntity) && !childEntity.equals(entity)) result.add(childEntity);
        }
        return result;
    }

    /** A column of an embedded attribute: the embeddable's attribute, the override it got, whether it is a natural id. */
    public static class AttributeOverrideStore {
        private final EntityAttribute attribute;
        private final AttributeOverride attributeOverride;
        private final boolean naturalId;

        public AttributeOverrideStore(EntityAttribute attribute, @Nullable AttributeOverride attributeOverride, boolean naturalId) {
            this.attribute = attribute;
            this.attributeOverride = attributeOverride;
            this.naturalId = naturalId;
        }

        public EntityAttribute getAttribute() {
            return attribute;
        }

        @Nullable
        public AttributeOverride getAttributeOverride() {
            return attributeOverride;
        }

        public boolean isNaturalId() {
            return naturalId;
        }
    }

    /** What the default column name of an attribute depends on. */
    public static class AttrColumnInfo {
        private final String attributeName;
        private final EntityAttribute.MappingType mappingType;
        private final Function<String, String> converter;
        private final EntityAttribute.Cardinality cardinality;
        private final Datatype attrType;
        private final boolean owner;
        private final Entity ownerEntity;
        private final boolean genericType;

        public AttrColumnInfo(String attributeName, EntityAttribute.MappingType mappingType, Function<String, String> converter,
                              @Nullable EntityAttribute.Cardinality cardinality, @Nullable Datatype attrType, boolean owner,
                              @Nullable Entity ownerEntity, boolean genericType) {
            this.attributeName = attributeName;
            this.mappingType = mappingType;
            this.converter = converter;
            this.cardinality = cardinality;
            this.attrType = attrType;
            this.owner = owner;
            this.ownerEntity = ownerEntity;
            this.genericType = genericType;
        }

        public String getAttributeName() { return attributeName; }
        public EntityAttribute.MappingType getMappingType() { return mappingType; }
        public Function<String, String> getConverter() { return converter; }
        public EntityAttribute.Cardinality getCardinality() { return cardinality; }
        public Datatype getAttrType() { return attrType; }
        public boolean isOwner() { return owner; }
        public Entity getOwnerEntity() { return ownerEntity; }
        public boolean isGenericType() { return genericType; }
    }
}
