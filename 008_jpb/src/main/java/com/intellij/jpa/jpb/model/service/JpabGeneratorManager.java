/*
 * Builds the column lists that schema generation needs for entity tables, join tables and
 * element-collection tables, working from the JPA entity model as a per-project service. For an
 * entity table, getTableAttributes caches per entity class and database type and delegates to
 * getNoCacheTableAttributes. That method gathers mapped-superclass, single-table-child, embedded,
 * composite-key and back-reference attributes, drops those without a column in this table, then
 * inserts soft-delete, discriminator, inherited id, revision and time-zone columns and removes
 * duplicate names. Join and collection tables are found by physical name, through a project-wide
 * cached join-table map or a per-call scan, and then expanded into key, value, map-key, order and
 * audit columns.
 */
package com.intellij.jpa.jpb.model.service;

import com.google.common.base.Strings;
import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper;
import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper.AttributeOverrideStore;
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch;
import com.intellij.jpa.jpb.model.core.CacheKeyStore;
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle;
import com.intellij.jpa.jpb.model.core.notifydialog.HNotificationManager;
import com.intellij.jpa.jpb.model.core.util.RecursionGuard;
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy;
import com.intellij.jpa.jpb.model.model.AttributeOverride;
import com.intellij.jpa.jpb.model.model.BaseEntity;
import com.intellij.jpa.jpb.model.model.CachedEntityAttributeModel;
import com.intellij.jpa.jpb.model.model.CollectionTable;
import com.intellij.jpa.jpb.model.model.CollectionTableAttribute;
import com.intellij.jpa.jpb.model.model.Datatype;
import com.intellij.jpa.jpb.model.model.Datatypes;
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.EntityAttributeModel;
import com.intellij.jpa.jpb.model.model.EntityAttributePsi;
import com.intellij.jpa.jpb.model.model.EntityPsi;
import com.intellij.jpa.jpb.model.model.EnumType;
import com.intellij.jpa.jpb.model.model.JoinTableAttribute;
import com.intellij.jpa.jpb.model.model.MapDatatype;
import com.intellij.jpa.jpb.model.model.MapKeyColumn;
import com.intellij.jpa.jpb.model.model.OrderColumn;
import com.intellij.jpa.jpb.model.model.SoftDeleteModel;
import com.intellij.jpa.jpb.model.model.UnknownDatatype;
import com.intellij.jpa.jpb.model.model.audit.AuditEntity;
import com.intellij.jpa.jpb.model.model.audit.RevAttribute;
import com.intellij.jpa.jpb.model.model.audit.RevTypeAttribute;
import com.intellij.jpa.jpb.model.model.audit.SetOrdinalAttribute;
import com.intellij.jpa.jpb.model.reference.PossiblyPkTableEntityAttribute;
import com.intellij.jpa.jpb.model.reference.TableAttributesInfo;
import com.intellij.jpa.jpb.model.util.AttributeUtil;
import com.intellij.jpa.jpb.model.util.EntityUtil;
import com.intellij.jpa.jpb.model.util.JpaUtils;
import com.intellij.jpa.jpb.model.util.SCollectionUtilKt;
import com.intellij.jpa.jpb.model.util.annotation.AnnotationDefaults;
import com.intellij.jpa.jpb.model.util.annotation.JoinColumn;
import com.intellij.jpa.jpb.model.util.annotation.JoinTable;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.uast.UastModificationTracker;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import one.util.streamex.StreamEx;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Registered as a project-level service, so there is one instance per project, obtained through
 * getInstance. The constructor looks up the helper services once and keeps them for the instance
 * methods.
 */
@Service(Service.Level.PROJECT)
public final class JpabGeneratorManager {

    private static final Logger log = Logger.getInstance(JpabGeneratorManager.class);

    private final Project project;
    /**
     * Shared helpers used by the instance methods for embedded-attribute expansion and
     * child-entity lookup. The static methods fetch their own instances from the project they are
     * given.
     */
    private final EntityDesignHelper entityDesignHelper;
    private final EntitySearch entitySearch;

    public JpabGeneratorManager(Project project) {
        this.project = project;
        this.entityDesignHelper = EntityDesignHelper.getInstance(project);
        this.entitySearch = EntitySearch.getInstance(project);
    }

    /**
     * A null module is accepted here: findJoinTableAttribute passes null, and
     * findAttributeByColumnName passes null when it has no entity.
     */
    private PhysicalNamingStrategy getNamingStrategy(Module module) {
        return PhysicalNamingStrategy.getInstance(project, module);
    }

    public static JpabGeneratorManager getInstance(Project project) {
        return project.getService(JpabGeneratorManager.class);
    }

    /**
     * Returns the ordered columns of the entity's own table. PSI-backed entities are cached on
     * their PsiClass under a key made of the qualified name and the database type id. Other entity
     * models are recomputed on every call. The database type matters because time-zone columns
     * depend on it.
     */
    public List<EntityAttribute> getTableAttributes(@NotNull Entity entity, @Nullable DbType dbType) {
        if (entity instanceof EntityPsi) {
            PsiClass entityClass = ((EntityPsi) entity).getPsiClass();
            String entityFqn = entityClass.getQualifiedName();
            // A class with no qualified name cannot form a unique cache key, so it gets an empty
            // list and nothing is cached.
            if (StringUtil.isEmpty(entityFqn)) {
                return Collections.emptyList();
            }
            // Without a database type the literal "null" goes into the key. Results computed with
            // and without a database type are therefore cached separately, e.g.
            // "a.b.Order;dbType=null" versus the key carrying the database type's id.
            String dbTypeId = dbType != null ? dbType.getId() : "null";
            Key<CachedValue<List<EntityAttribute>>> key = CacheKeyStore.getInstance(project).getKey("LiquibaseGeneratorManager#getTableAttributes:" + entityFqn + ";dbType=" + dbTypeId);
            // The value hangs off the PsiClass and depends on
            // PsiModificationTracker.MODIFICATION_COUNT, so any PSI change in the project forces a
            // recomputation on the next call.
            return CachedValuesManager.getManager(project).getCachedValue(entityClass, key, () -> {
                List<EntityAttribute> result = getNoCacheTableAttributes(entity, dbType);
                return CachedValueProvider.Result.create(result, PsiModificationTracker.MODIFICATION_COUNT);
            }, false);
        } else {
            // Non-PSI entities have no PsiClass to attach a cached value to, so the list is built
            // fresh each time.
            return getNoCacheTableAttributes(entity, dbType);
        }
    }

    @NotNull
    private List<EntityAttribute> getNoCacheTableAttributes(Entity entity, @Nullable DbType dbType) {
        List<EntityAttribute> attributes = new ArrayList<>(getAttributesForTable_(entity));
        SoftDeleteModel softDeleteModel = entity.getSoftDelete();
        // The soft-delete column is added only when the entity has no persistent parent. Otherwise
        // it is left to the hierarchy root's table.
        if (softDeleteModel != null) {
            Entity persistentParent = EntityDesignHelper.getPersistentParent(entity);
            if (persistentParent == null) {
                attributes.add(0, EntityDesignHelper.softDeleteAttribute(softDeleteModel));
            }
        }
        // The discriminator goes right after the id only when the id sits at index 0. For example,
        // [id, name] becomes [id, DTYPE, name]. If a soft-delete column was inserted first,
        // [deleted, id, name] has no id at index 0, so the discriminator is appended and the list
        // becomes [deleted, id, name, DTYPE].
        if (discriminatorToCreate(entity, attributes)) {
            // keep the discriminator column right after the id column
            EntityAttribute idAttr = findIdAttr(attributes);
            if (idAttr != null && attributes.indexOf(idAttr) == 0) {
                attributes.add(1, discriminatorAttribute(entity));
            } else {
                attributes.add(discriminatorAttribute(entity));
            }
        }
        final Entity.InheritanceType inheritanceType = EntityDesignHelper.getInheritanceType(entity);
        // A JOINED or TABLE_PER_CLASS child that has a persistent parent needs its own primary-key
        // column to join to the parent's row. The steps below find or build that column.
        if ((inheritanceType == Entity.InheritanceType.JOINED || inheritanceType == Entity.InheritanceType.TABLE_PER_CLASS) && EntityDesignHelper.getPersistentParent(entity) != null) {
            List<String> primaryKeyReferencedColumnNames = EntityDesignHelper.getPrimaryKeyJoinColumnName(entity);
            // Only the first primary-key join column name is used to look up the id attribute. The
            // value is null when no primary-key join column is declared.
            String primaryKeyReferencedColumnName = primaryKeyReferencedColumnNames.isEmpty() ? null : primaryKeyReferencedColumnNames.get(0);
            EntityAttribute idAttribute = EntityDesignHelper.getAttributeByColumn(entity, primaryKeyReferencedColumnName, entity.getInheritedAttributes());
            // If no inherited attribute maps the join column, the entity's id attribute is used.
            // When its column differs from the join column name, a copy carrying that name is used
            // instead, so the shared id model is never renamed in place.
            if (idAttribute == null) {
                idAttribute = entity.getIdAttribute();
                if (!idAttribute.compareColumn(primaryKeyReferencedColumnName)) {
                    EntityAttributeModel copyIdAttribute = new CachedEntityAttributeModel();
                    copyIdAttribute.copyFromWithMemberReference(idAttribute);
                    copyIdAttribute.setColumn(primaryKeyReferencedColumnName);
                    idAttribute = copyIdAttribute;
                }
            }
            // An embedded id contributes all its embedded columns at the front, renamed in order
            // by the primary-key join column names. processEmbeddedAttrs throws when a non-empty
            // name list does not match the number of embedded columns.
            if (idAttribute.getType() instanceof Entity && idAttribute.isEmbedded()) {
                attributes.addAll(0, processEmbeddedAttrs(entityDesignHelper.fetchEmbeddedAttributes(idAttribute), primaryKeyReferencedColumnNames));
            } else {
                attributes.add(0, idAttribute);
            }
            // Audit tables get the revision column at index 0, ahead of the id that was just
            // placed there.
            if (entity instanceof AuditEntity) {
                attributes.add(0, new RevAttribute(project));
            }
        }
        // Time-zone columns must be added before duplicate removal, so that an explicitly named
        // time-zone column that clashes with an existing column is dropped rather than duplicated.
        addTimeZoneColumnAttributes(attributes, dbType);
        removeDuplicateColumnsByName(attributes);
        return attributes;
    }

    /**
     * Adds time zone columns required by the Hibernate 6 time zone storage.
     */
    private void addTimeZoneColumnAttributes(List<EntityAttribute> attributes, @Nullable DbType dbType) {
        Module module = attributes.stream().findFirst().map(EntityAttribute::getPsiElement).map(ModuleUtilCore::findModuleForPsiElement).orElse(null);
        if (!JpaUtils.isHibernate6Project(project, module)) {
            return;
        }
        if (dbType == null) {
            return;
        }
        for (int i = 0; i < attributes.size(); i++) {
            EntityAttribute attribute = attributes.get(i);
            EntityAttribute.TimeZoneStorageType timeZoneStorageType = attribute.getTimeZoneStorageType();
            // Because && binds tighter than ||, COLUMN storage always adds a column, while AUTO
            // adds one only when the database lacks native time-zone support.
            if (timeZoneStorageType == EntityAttribute.TimeZoneStorageType.COLUMN ||
                    timeZoneStorageType == EntityAttribute.TimeZoneStorageType.AUTO && !dbType.hasNativeTimeZoneSupport()) {
                String timeZoneColumn = attribute.getTimeZoneColumn();
                if (Strings.isNullOrEmpty(timeZoneColumn)) {
                    // Without an explicit name the time-zone column is derived from the source
                    // column, e.g. "created_at" gives "created_at_tz".
                    timeZoneColumn = attribute.getColumn() + "_tz";
                }
                // The increment places the new column directly after its source. Together with the
                // loop's own increment, it also makes the loop step over the inserted column. For
                // example, [a, b] with a qualifying becomes [a, a_tz, b], and the next iteration
                // looks at b.
                i++;
                // The offset column is modelled as an Integer DATATYPE attribute whose name and
                // column are both the time-zone column name.
                attributes.add(i, new CachedEntityAttributeModel(timeZoneColumn, Datatypes.BasicDatatype.Integer,
                        EntityAttribute.MappingType.DATATYPE, timeZoneColumn));
            }
        }
    }

    /**
     * Collects every attribute that maps a column of this entity's table, then filters and
     * reshapes the list. The id is moved first, and unidirectional one-to-many back-reference
     * columns from other entities are appended at the end.
     */
    private List<EntityAttribute> getAttributesForTable_(Entity entity) {
        List<EntityAttribute> attributes = new ArrayList<>(getMappedSuperClassAndOwnerAttributes(entity));

        // Children using the single-table strategy share this table, so their attributes become
        // columns of it.
        List<Entity> childHierarchyEntities = entityDesignHelper.getChildEntitiesSingleTableStrategy(entity);
        for (Entity hierarchyEntity : childHierarchyEntities) {
            attributes.addAll(hierarchyEntity.getAttributes());
        }
        Map<String, AttributeOverrideStore> embeddedAttributes = new LinkedHashMap<>();
        // Children that are BaseEntity instances are skipped when expanding embedded attributes,
        // though their plain attributes were added above.
        for (Entity hierarchyEntity : childHierarchyEntities) {
            if (!(hierarchyEntity instanceof BaseEntity)) {
                embeddedAttributes.putAll(entityDesignHelper.fetchEmbeddedAttributes(hierarchyEntity));
            }
        }
        // An empty name list tells processEmbeddedAttrs to keep each embedded column under its
        // override-resolved name, which is the map key.
        attributes.addAll(processEmbeddedAttrs(embeddedAttributes, List.of()));
        attributes.addAll(fetchCompKeyAttributesWithChildren(entity));
        // Drops attributes that have no column of their own in this table. These are embedded
        // holders, element collections, to-many associations, attributes with no column, @MapsId
        // attributes, inverse one-to-one sides, and to-one associations mapped through a join
        // table.
        attributes.removeIf(curAttr -> {
            EntityAttribute.Cardinality attrCardinality = curAttr.getCardinality();
            return curAttr.isEmbedded() ||
                    curAttr.getMappingType() == EntityAttribute.MappingType.EMBEDDED ||
                    curAttr.getMappingType() == EntityAttribute.MappingType.ELEMENT_COLLECTION ||
                    curAttr.isCardinalityMany() ||
                    Strings.isNullOrEmpty(curAttr.getColumn()) ||
                    curAttr.isMapsId() ||
                    attrCardinality == EntityAttribute.Cardinality.ONE_TO_ONE && curAttr.getMappedBy() != null ||
                    (attrCardinality == EntityAttribute.Cardinality.ONE_TO_ONE || attrCardinality == EntityAttribute.Cardinality.MANY_TO_ONE) &&
                            curAttr.getJoinTable() != JoinTable.NULL_ANNOTATION;
        });
        // The loop repeats while a pass removes something, and each pass removes one attribute
        // whose join columns are all covered by other attributes' columns. The check is re-run on
        // the reduced list. If two associations both use join column owner_id and report it as
        // their column, the first pass removes one, and the survivor then has no other owner of
        // that column and stays. Removing every match at once would drop both.
        boolean removed = true;
        // Remove, one at a time, attributes whose join columns are all already present as columns of other attributes
        while (removed) {
            removed = SCollectionUtilKt.removeFirstIf(
                    attributes,
                    curAttr -> !curAttr.getJoinColumns().isEmpty() &&
                            ContainerUtil.and(
                                    curAttr.getJoinColumns().keySet(),
                                    joinColumnName -> ContainerUtil.exists(
                                            attributes,
                                            attr -> attr != curAttr && joinColumnName.equals(attr.getColumn())
                                    )
                            )
            );
        }
        // An association with several join columns (to a composite key) holds one column per join column.
        for (java.util.ListIterator<EntityAttribute> it = attributes.listIterator(); it.hasNext(); ) {
            EntityAttribute attribute = it.next();
            if (attribute.getJoinColumns().size() < 2) continue;
            it.remove();
            for (String joinColumn : attribute.getJoinColumns().keySet()) {
                EntityAttributeModel column = new CachedEntityAttributeModel();
                column.copyFromWithMemberReference(attribute);
                column.setColumn(joinColumn);
                it.add(column);
            }
        }
        // The first id attribute found is moved to index 0, so later steps can rely on the id
        // leading the list.
        EntityAttribute idAttr = findIdAttr(attributes);
        if (idAttr != null && attributes.indexOf(idAttr) != 0) {
            attributes.remove(idAttr);
            attributes.add(0, idAttr);
        }
        // Back-reference columns are appended after the id reordering, so they always trail the
        // entity's own columns.
        attributes.addAll(getUnidirectionalO2MAttributes(entity));
        return attributes;
    }

    /**
     * Removes attributes with an empty column name or a column name already used (case-insensitive).
     */
    private static void removeDuplicateColumnsByName(List<EntityAttribute> attributes) {
        Set<String> existColumns = new HashSet<>();
        attributes.removeIf(curAttr -> {
            String currColumnName = Optional.ofNullable(curAttr.getColumn()).orElse("");
            boolean toRemove = StringUtil.isEmpty(currColumnName) || ContainerUtil.exists(existColumns, s -> s.equalsIgnoreCase(currColumnName));
            existColumns.add(currColumnName);
            return toRemove;
        });
    }

    public List<EntityAttribute> getMappedSuperClassAndOwnerAttributes(Entity entity) {
        List<EntityAttribute> attributes = new ArrayList<>();
        attributes.addAll(EntityDesignHelper.getMappedSuperClassAttributes(entity));
        attributes.addAll(EntityDesignHelper.getAttributesUseFromTablePerClass(entity));
        Map<String, AttributeOverrideStore> embeddedAttributes = new LinkedHashMap<>();
        for (EntityAttribute mscAttr : attributes) {
            if (mscAttr.isEmbedded()) {
                embeddedAttributes.putAll(entityDesignHelper.fetchEmbeddedAttributes(mscAttr));
            }
        }
        attributes.addAll(processEmbeddedAttrs(embeddedAttributes, List.of()));
        processOneToOneMapsIdAttribute(attributes);
        return attributes;
    }

    /**
     * Replaces the id attribute with a copy that uses the column name overridden via @MapsId.
     */
    private static void processOneToOneMapsIdAttribute(List<EntityAttribute> attributes) {
        // Gets the id attribute together with the column name that an @MapsId association
        // overrides it to. When there is no such override, the list is left unchanged.
        Pair<EntityAttribute, String> overriddenIdAttrColumnNameViaMapsId = getOverriddenIdAttrColumnNameViaMapsId(attributes);
        if (overriddenIdAttrColumnNameViaMapsId == null) {
            return;
        }
        EntityAttribute idAttr = overriddenIdAttrColumnNameViaMapsId.first;
        String columnName = overriddenIdAttrColumnNameViaMapsId.second;
        // The helper's id attribute may not be an element of this list, in which case nothing is
        // replaced.
        int idAttrIdx = attributes.indexOf(idAttr);
        if (idAttrIdx == -1) {
            return;
        }
        // The id is swapped for a renamed copy at the same index, so the original attribute object
        // keeps its column.
        EntityAttributeModel newIdAttr = new CachedEntityAttributeModel();
        newIdAttr.copyFromWithMemberReference(idAttr);
        newIdAttr.setColumn(columnName);
        attributes.set(idAttrIdx, newIdAttr);
    }

    @Nullable
    public static Pair<EntityAttribute, String> getOverriddenIdAttrColumnNameViaMapsId(List<EntityAttribute> attributes) {
        return EntityDesignHelper.getOverriddenIdAttrColumnNameViaMapsId(attributes);
    }

    /**
     * Scans the project-wide cache for one-to-many attributes whose element type has this entity's
     * FQN. An owning side with no mappedBy and a non-empty column adds a many-to-one
     * back-reference column to this table. Any such attribute with an order column also adds that
     * order column here.
     */
    public Collection<? extends EntityAttribute> getUnidirectionalO2MAttributes(Entity entity) {
        List<EntityAttribute> result = new ArrayList<>();
        Collection<UnidirectionalAttributeInfo> unidirectionalO2MAttributes = getAllUnidirectionalO2MAttributes(project);
        for (UnidirectionalAttributeInfo attributeInfo : unidirectionalO2MAttributes) {
            EntityAttribute attribute = attributeInfo.attribute;
            if (Objects.equals(attribute.getType().getFqn(), entity.getFqn())) {
                if (StringUtil.isEmpty(attribute.getMappedBy()) && StringUtil.isNotEmpty(attribute.getColumn())) {
                    result.add(getAssociationAttribute(attributeInfo, attribute));
                }
                OrderColumn orderColumn = attribute.getOrderColumn();
                if (orderColumn != null) {
                    // The order column is materialised on a plain EntityAttributeModel that
                    // OrderColumn.initAttribute fills in.
                    EntityAttributeModel orderColumnAttr = new EntityAttributeModel();
                    orderColumn.initAttribute(orderColumnAttr);
                    result.add(orderColumnAttr);
                }
            }
        }
        return result;
    }

    @NotNull
    private static EntityAttributeModel getAssociationAttribute(@NotNull UnidirectionalAttributeInfo attributeInfo, @NotNull EntityAttribute attribute) {
        String columnName = attribute.getColumn();
        Entity scopeEntity = attributeInfo.entity;
        String attrName = StringUtil.decapitalize(scopeEntity.getClassName());
        EntityAttributeModel assAttr = new CachedEntityAttributeModel(
                attrName,
                scopeEntity,
                EntityAttribute.MappingType.ASSOCIATION,
                columnName,
                EntityAttribute.Cardinality.MANY_TO_ONE
        );
        assAttr.setMandatory(attribute.isMandatory());
        assAttr.setUnique(attribute.isUnique());
        assAttr.setUpdatable(attribute.isUpdatable());
        assAttr.setColumnDefinition(attribute.getColumnDefinition());
        return assAttr;
    }

    /**
     * Cached on the project and invalidated by the UAST modification tracker. It walks every
     * project wrap entity and records the one-to-many attributes that place a column or an order
     * column on the target's table.
     */
    public static Collection<UnidirectionalAttributeInfo> getAllUnidirectionalO2MAttributes(Project project) {
        return CachedValuesManager.getManager(project).getCachedValue(
                project, () -> {
                    EntitySearch entitySearch = EntitySearch.getInstance(project);
                    Collection<Entity> projectEntities = entitySearch.getProjectWrapEntities();
                    List<UnidirectionalAttributeInfo> result = new ArrayList<>();
                    for (Entity scopeEntity : projectEntities) {
                        for (EntityAttribute attribute : scopeEntity.getAttributes()) {
                            if (attribute.getCardinality() == EntityAttribute.Cardinality.ONE_TO_MANY) {
                                // For a mapped superclass with no persistent child, break stops
                                // the scan of that entity's remaining attributes as soon as its
                                // first one-to-many attribute is reached.
                                if (scopeEntity.isMappedSuperclass() && !ContainerUtil.exists(entitySearch.getChildEntities(scopeEntity.getFqn(), EntitySearch.SearchScope.ALL, true), EntityUtil::isPersistentEntity)) {
                                    break;
                                }
                                // No mappedBy means the owning side. An owning side is kept only
                                // when it has a join column, and an inverse side only when it
                                // carries an order column.
                                boolean isOwningSide = StringUtil.isEmpty(attribute.getMappedBy());
                                if (isOwningSide && StringUtil.isNotEmpty(attribute.getColumn())) {
                                    result.add(new UnidirectionalAttributeInfo(scopeEntity, attribute));
                                } else if (!isOwningSide) {
                                    OrderColumn orderColumn = attribute.getOrderColumn();
                                    if (orderColumn != null) {
                                        result.add(new UnidirectionalAttributeInfo(scopeEntity, attribute));
                                    }
                                }
                            }
                        }
                    }
                    return CachedValueProvider.Result.create(result, UastModificationTracker.Companion.getInstance(project));
                }
        );
    }

    /**
     * Pairs the entity that declares a one-to-many attribute with that attribute. The fields are
     * read directly by the enclosing class.
     */
    static class UnidirectionalAttributeInfo {
        private final Entity entity;
        private final EntityAttribute attribute;

        UnidirectionalAttributeInfo(Entity entity, EntityAttribute attribute) {
            this.entity = entity;
            this.attribute = attribute;
        }
    }

    /**
     * Turns each embedded entry into a fresh attribute copy. The map key is the resolved column
     * name, and the stored override, when present, supplies the column properties. A non-empty
     * name list must have exactly one name per entry, and its names replace the keys in the map's
     * iteration order.
     */
    private static List<? extends EntityAttribute> processEmbeddedAttrs(Map<String, AttributeOverrideStore> embeddedAttributes, List<String> newColumnNames) {
        if (!newColumnNames.isEmpty() && embeddedAttributes.size() != newColumnNames.size()) {
            throw new IllegalArgumentException("Embedded attributes size " + embeddedAttributes.keySet() + " doesn't correspond to new column names size " + newColumnNames);
        }
        Iterator<String> newColumnNamesIterator = newColumnNames.iterator();
        return ContainerUtil.map(embeddedAttributes.entrySet(),
                entry -> {
                    EntityAttributeModel attribute = new CachedEntityAttributeModel();
                    AttributeOverrideStore attributeOverrideStore = entry.getValue();
                    attribute.copyFromWithMemberReference(attributeOverrideStore.getAttribute());
                    attribute.setNaturalId(attributeOverrideStore.isNaturalId());
                    // The iterator advances once per entry, so the n-th map entry receives the
                    // n-th replacement name.
                    attribute.setColumn(newColumnNames.isEmpty() ? entry.getKey() : newColumnNamesIterator.next());
                    AttributeOverride attributeOverride = attributeOverrideStore.getAttributeOverride();
                    // With an explicit attribute override, nullability, uniqueness, length,
                    // definition, precision and scale come from it. Otherwise mandatory is derived
                    // from the embedded attribute's own not-null setting.
                    if (attributeOverride != null) {
                        attribute.setMandatory(!attributeOverride.isNullable());
                        attribute.setUnique(attributeOverride.isUnique());
                        attribute.setLength(attributeOverride.getLengthString());
                        attribute.setColumnDefinition(attributeOverride.getColumnDefinition());
                        attribute.setPrecision(attributeOverride.getPrecision());
                        attribute.setScale(attributeOverride.getScale());
                    } else {
                        attribute.setMandatory(attributeOverrideStore.getAttribute().isNotNullColumn(true));
                    }
                    return attribute;
                }
        );
    }


    /**
     * Collects composite-key attributes of the entity and of every single-table child that is not
     * a BaseEntity, because all of them share this table.
     */
    private List<EntityAttribute> fetchCompKeyAttributesWithChildren(Entity entity) {
        List<Entity> childHierarchyEntities = getChildEntitiesHierarchyWithSingleTableStrategy(entity);
        List<EntityAttribute> compKeyAttributes = new ArrayList<>(EntityDesignHelper.fetchCompKeyAttributes(entity));
        for (Entity hierarchyEntity : childHierarchyEntities) {
            if (!(hierarchyEntity instanceof BaseEntity)) {
                compKeyAttributes.addAll(EntityDesignHelper.fetchCompKeyAttributes(hierarchyEntity));
            }
        }
        return compKeyAttributes;
    }

    /**
     * Wraps every child class found in the search and keeps only SINGLE_TABLE children. A mapped
     * superclass is kept only if it has a persistent child. The root and repeated entities are
     * skipped, and the linear contains check preserves discovery order.
     */
    public List<Entity> getChildEntitiesHierarchyWithSingleTableStrategy(Entity root) {
        List<EntityPsi> childrenEntities = ContainerUtil.map(entitySearch.getChildEntities(root.getFqn(), EntitySearch.SearchScope.ALL, true), child ->
                EntityPsi.getInstance((PsiClass) child)
        );
        List<Entity> hierarchyEntities = new ArrayList<>();
        for (Entity childEntity : childrenEntities) {
            if (EntityDesignHelper.getInheritanceType(childEntity) != Entity.InheritanceType.SINGLE_TABLE) {
                continue;
            }
            if (childEntity.isMappedSuperclass() && !EntityDesignHelper.existPersistentChild(childEntity, project)) {
                continue;
            }
            if (hierarchyEntities.contains(childEntity) || root.equals(childEntity)) {
                continue;
            }
            hierarchyEntities.add(childEntity);
        }
        return hierarchyEntities;
    }

    /**
     * Returns the first attribute flagged as id, or null when there is none.
     */
    private static EntityAttribute findIdAttr(List<EntityAttribute> attributes) {
        return StreamEx.of(attributes).findFirst(EntityAttribute::isId).orElse(null);
    }

    /**
     * A discriminator is created only when no table attribute already maps the discriminator
     * column and the helper says the entity must have one. A blank configured name falls back to
     * "DTYPE".
     */
    public boolean discriminatorToCreate(Entity entity, List<EntityAttribute> attributesForTable) {
        String discriminatorColumnName = entity.getDiscriminatorColumnName();
        String actualDiscriminatorColumnName = StringUtils.isBlank(discriminatorColumnName) ? "DTYPE" : discriminatorColumnName;

        if (ContainerUtil.exists(attributesForTable, attr -> attr.compareColumn(actualDiscriminatorColumnName))) {
            return false;
        }
        return EntityDesignHelper.mustHaveDiscriminator(entity, project);
    }

    /**
     * Builds the mandatory discriminator column. If any of the entity's attributes maps the same
     * column and is insertable or updatable, a warning notification is shown and
     * IllegalStateException is thrown. Read-only mappings of that column are tolerated.
     */
    public EntityAttribute discriminatorAttribute(Entity entity) {
        String discriminatorColumnName = getDiscriminatorColumnName(entity);
        boolean hasSameColumn = ContainerUtil.or(entity.getAllAttributes(), curAttr ->
                curAttr.compareColumn(discriminatorColumnName) && (curAttr.isUpdatable() || curAttr.isInsertable()));
        if (hasSameColumn) {
            String message = JpaModelBundle.message("ExistingColumnNameValidator.discriminatorNameNotUnique", discriminatorColumnName, entity.getFqn());
            HNotificationManager.getInstance(project)
                    .showNotification(JpaModelBundle.message("AttributePropertiesPanel.warning.caption"), message, NotificationType.WARNING);
            throw new IllegalStateException(message);
        }

        // The column type comes from the declared discriminator type, or from the annotation
        // default when none is declared.
        Datatype type = entity.getDiscriminatorType() != null ?
                entity.getDiscriminatorType().getDatatype() : AnnotationDefaults.DISCRIMINATOR_COLUMN_TYPE;
        EntityAttributeModel attribute = new CachedEntityAttributeModel("discriminator", type, EntityAttribute.MappingType.DATATYPE, discriminatorColumnName);

        // A CHAR discriminator is fixed at length "1". Other types use the configured
        // discriminator length.
        if (entity.getDiscriminatorType() == Entity.DiscriminatorType.CHAR) {
            attribute.setLength("1");
        } else {
            attribute.setLength(entity.getDiscriminatorLength());
        }
        attribute.setMandatory(true);
        return attribute;
    }

    @NotNull
    public String getDiscriminatorColumnName(Entity entity) {
        String column = entity.getDiscriminatorColumnName();
        if (Strings.isNullOrEmpty(column)) {
            column = "DTYPE";
        }
        return column;
    }

    @Nullable
    public EntityAttribute findAttributeByColumnName(@Nullable Entity entity, Collection<EntityAttribute> tableAttributes, String columnName) {
        Set<AttributeOverride> attributeOverrides = entity == null ? Collections.emptySet() : entity.getAttributeOverrides();
        PhysicalNamingStrategy namingStrategy = getNamingStrategy(entity != null ? entity.getModule() : null);
        for (EntityAttribute attribute : tableAttributes) {
            AttributeOverride columnOverridden = StreamEx.of(attributeOverrides).findFirst(attributeOverride -> Objects.equals(attributeOverride.getName(), attribute.getName())).orElse(null);
            if (columnOverridden != null && StringUtil.isNotEmpty(columnOverridden.getColumn())) {
                if (DbIdentifierHelper.compareIdentifier(columnName, namingStrategy.toColumnName(columnOverridden.getColumn()))) {
                    return attribute;
                }
            } else if (DbIdentifierHelper.compareIdentifier(columnName, namingStrategy.toColumnName(attribute.getColumn()))) {
                return attribute;
            }
        }
        return null;
    }

    /**
     * Narrows the cached project-wide join tables to those owned by one of the given entity FQNs.
     * An empty cache map is returned as is rather than copied.
     */
    public Map<String, JoinTableAttribute> getJoinTables(Collection<String> entityFqns, boolean includeAudit) {
        Map<String, JoinTableAttribute> allJoinTables = getAllJoinTables(project, includeAudit);
        if (allJoinTables.isEmpty()) {
            return allJoinTables;
        }
        return StreamEx.of(allJoinTables.entrySet()).filter(joinTableEntry -> {
                    Entity jtEntity = joinTableEntry.getValue().getEntity();
                    return entityFqns.contains(jtEntity.getFqn());
                }
        ).toMap(Map.Entry::getKey, Map.Entry::getValue);
    }

    /**
     * Builds the map from join-table name to owning attribute across all persistent wrap entities,
     * adding audit entities' join tables when includeAudit is set. The result is cached on the
     * project separately for each includeAudit value and invalidated by the UAST modification
     * tracker.
     */
    public static Map<String, JoinTableAttribute> getAllJoinTables(Project project, boolean includeAudit) {
        final String keyValue = "LiquibaseGenerator#allJoinTables#" + includeAudit;
        Key<CachedValue<Map<String, JoinTableAttribute>>> key = CacheKeyStore.getInstance(project).getKey(keyValue);
        return CachedValuesManager.getManager(project).getCachedValue(project, key, () -> {
            Map<String, JoinTableAttribute> map = new HashMap<>();
            List<Entity> allWrapEntities = EntitySearch.getInstance(project).getAllWrapEntities();
            for (Entity e : allWrapEntities) {
                if (!e.isPersistentEntity()) {
                    continue;
                }
                // Each entity gets a fresh RecursionGuard, so embeddable cycles are caught per
                // entity walk, not across entities.
                collectJoinTables(map, e, e.getAllAttributes(), new RecursionGuard());
                if (e instanceof EntityPsi && includeAudit) {
                    AuditEntity auditEntity = AuditEntity.Companion.getInstance((EntityPsi) e);
                    if (auditEntity != null) {
                        collectJoinTables(map, auditEntity, auditEntity.getAllAttributes(), new RecursionGuard());
                    }
                }
            }
            return CachedValueProvider.Result.create(map, UastModificationTracker.Companion.getInstance(project));
        }, false);
    }

    /**
     * Registers one entry per join table declared by an association attribute. Attributes of
     * unknown type are skipped. Attributes with no join table are descended into only when they
     * embed an embeddable, and the guard stops cycles through embeddables.
     */
    private static void collectJoinTables(Map<String, JoinTableAttribute> map, Entity ownerEntity, List<EntityAttribute> attributes, RecursionGuard recursionGuard) {
        for (EntityAttribute attribute : attributes) {
            if (attribute.getType(ownerEntity) instanceof UnknownDatatype) {
                continue;
            }
            JoinTable attrJoinTable = attribute.getJoinTable(ownerEntity);
            if (attrJoinTable == JoinTable.NULL_ANNOTATION) {
                if (attribute.isEmbedded()) {
                    Datatype attrType = attribute.getType(ownerEntity);
                    if (attrType instanceof Entity && ((Entity) attrType).isEmbeddable()) {
                        recursionGuard.runWithAssertionNoRecursion(attrType, () -> collectJoinTables(map, ownerEntity, ((Entity) attrType).getAllAttributes(), recursionGuard));
                    }
                }
                continue;
            }
            String attrJoinTableName = attrJoinTable.getName();
            // An existing table with the same name, compared case-insensitively, is kept unless
            // its entity extends the current owner. Only in that case does the current attribute's
            // entry get stored under its own name.
            JoinTableAttribute existingJT = map.entrySet().stream().filter(jtn -> StringUtil.equalsIgnoreCase(jtn.getKey(), attrJoinTableName)).findFirst().map(Map.Entry::getValue).orElse(null);
            if (existingJT != null && !existingJT.getEntity().isExtends(ownerEntity)) {
                continue;
            }
            EntityAttribute.Cardinality cardinality = attribute.getCardinality();
            boolean isOneToMany = cardinality == EntityAttribute.Cardinality.ONE_TO_MANY;
            // Only association cardinalities produce an entry. The one-to-many flag is stored
            // because it later decides uniqueness of the inverse join columns.
            if (isOneToMany || cardinality == EntityAttribute.Cardinality.MANY_TO_MANY ||
                    cardinality == EntityAttribute.Cardinality.ONE_TO_ONE || cardinality == EntityAttribute.Cardinality.MANY_TO_ONE) {
                JoinTableAttribute joinTableAttribute = new JoinTableAttribute(ownerEntity, attribute, isOneToMany);
                map.put(attrJoinTableName, joinTableAttribute);
            }
        }
    }

    /**
     * Not cached. Walks the given persistent entities and returns one entry per collection table
     * name, compared case-insensitively, with the first owner found winning.
     */
    public List<CollectionTableAttribute> getCollectionTables(Collection<? extends Entity> entities) {
        List<CollectionTableAttribute> result = new ArrayList<>();
        for (Entity e : entities) {
            if (!e.isPersistentEntity()) {
                continue;
            }
            collectCollectionTables(result, e, e.getAllAttributes());
        }
        return result;
    }

    private static void collectCollectionTables(List<CollectionTableAttribute> result, Entity ownerEntity, List<EntityAttribute> attributes) {
        for (EntityAttribute attribute : attributes) {
            CollectionTable collectionTable = attribute.getCollectionTable(ownerEntity);
            // An element collection with a collection table is recorded and not examined further.
            // Other attributes that embed an embeddable are descended into with the same owner
            // entity.
            if (collectionTable != null && attribute.getMappingType() == EntityAttribute.MappingType.ELEMENT_COLLECTION) {
                String collectionTableName = collectionTable.getName();
                if (!ContainerUtil.exists(result, cta -> cta.getTableName().equalsIgnoreCase(collectionTableName))) {
                    result.add(new CollectionTableAttribute(collectionTableName, ownerEntity, attribute));
                }
                continue;
            }
            if (attribute.isEmbedded()) {
                Datatype attrType = attribute.getType(ownerEntity);
                if (attrType instanceof Entity && ((Entity) attrType).isEmbeddable()) {
                    collectCollectionTables(result, ownerEntity, ((Entity) attrType).getAllAttributes());
                }
            }
        }
    }

    @Nullable
    public JoinTableAttribute findJoinTableAttribute(String tableName, List<String> projectEntitiesFqns, boolean includeAudit) {
        Map<String, JoinTableAttribute> joinTables = getJoinTables(projectEntitiesFqns, includeAudit);
        PhysicalNamingStrategy namingStrategy = getNamingStrategy(null);
        return StreamEx.of(joinTables.entrySet()).findFirst(entry -> namingStrategy.compareLogicalWithPhysicalTableNames(entry.getKey(), tableName)).map(Map.Entry::getValue).orElse(null);
    }

    @Nullable
    public CollectionTableAttribute findCollectionTableAttribute(String tableName, List<Entity> projectEntities) {
        PhysicalNamingStrategy namingStrategy = getNamingStrategy(!projectEntities.isEmpty() ? projectEntities.getFirst().getModule() : null);
        return StreamEx.of(getCollectionTables(projectEntities)).findFirst(tableAttr -> namingStrategy.compareLogicalWithPhysicalTableNames(tableAttr.getTableName(), tableName)).orElse(null);
    }

    /**
     * Builds the collection table's columns in this order: the owner key join column or columns,
     * the element value columns, audit columns, and the order column. A soft-delete column is put
     * first at the end. An entity with no id attributes yields an empty list.
     */
    public static List<EntityAttribute> getCollectionTableAttributes(CollectionTableAttribute tableAttribute, Project project) {
        Entity entity = tableAttribute.getEntity();
        List<EntityAttribute> entityIdAttrs = entity.getIdAttributes();
        if (entityIdAttrs.isEmpty()) {
            return Collections.emptyList();
        }
        EntityAttribute attribute = tableAttribute.getAttribute();
        CollectionTable collectionTable = attribute.getCollectionTable(entity);
        // A missing collection table for an attribute that was recorded as a collection table is
        // treated as an illegal state.
        if (collectionTable == null) {
            throw new IllegalStateException("CollectionTable is null for " + entity.getClassName() + "#" + attribute.getName() + " attribute");
        }
        Datatype attrType = attribute.getType();

        List<PossiblyPkTableEntityAttribute> joinColumnAttrs = new ArrayList<>();
        Collection<PossiblyPkTableEntityAttribute> compKeyAttrs = createJoinTableAttributes(entity.getEntityName(), entityIdAttrs, collectionTable.getJoinColumns());
        OrderColumn orderColumn = attribute.getOrderColumn();
        // No composite key means a simple id. A single join column is copied from the first id
        // attribute, renamed to the collection table's first join column, made non-unique and
        // mandatory, and made part of the primary key only when an order column exists.
        if (compKeyAttrs.isEmpty()) {
            PossiblyPkTableEntityAttribute joinColumnAttr = new PossiblyPkTableEntityAttribute();
            joinColumnAttr.copyFromWithMemberReference(entityIdAttrs.get(0));
            joinColumnAttr.setUnique(false);
            joinColumnAttr.setOwnerEntityClass(entity.getPsiClass());
            joinColumnAttr.setColumn(collectionTable.getJoinColumns().get(0).getName());
            joinColumnAttr.setMandatory(true);
            joinColumnAttr.setPkAttribute(orderColumn != null);
            joinColumnAttrs.add(joinColumnAttr);
        } else {
            for (PossiblyPkTableEntityAttribute compKeyAttr : compKeyAttrs) {
                compKeyAttr.setOwnerEntityClass(entity.getPsiClass());
                compKeyAttr.setMandatory(true);
                joinColumnAttrs.add(compKeyAttr);
            }
        }
        List<EntityAttribute> result = new ArrayList<>(joinColumnAttrs);
        // An embeddable element contributes one column per embedded attribute under its resolved
        // name. A non-embeddable entity element is logged and returns only the key columns,
        // without audit, order or soft-delete columns.
        if (attrType instanceof Entity) {
            if (!((Entity) attrType).isEmbeddable()) {
                log.warn("Incorrect attribute type for element collection attribute - " + entity.getClassName() + "#" + attribute.getName() + ". " + attrType.getFqn() + " no Embeddable entity!");
                return result;
            }
            Map<String, AttributeOverrideStore> embeddedAttributes
                    = EntityDesignHelper.getInstance(project).fetchEmbeddedAttributes(attribute);
            for (Map.Entry<String, AttributeOverrideStore> entry : embeddedAttributes.entrySet()) {
                EntityAttributeModel embAttr = new CachedEntityAttributeModel();
                embAttr.copyFromWithMemberReference(entry.getValue().getAttribute());
                embAttr.setColumn(entry.getKey());
                result.add(embAttr);
            }
        } else if (attrType instanceof MapDatatype) {
            result.addAll(collectMapElementCollectionAttrs(attribute, (MapDatatype) attrType, joinColumnAttrs));
        } else {
            // A basic element becomes a copy of the attribute with the element type. Enums default
            // to ORDINAL when no enum type is set. If the copy has no column, the attribute's
            // column is used, or its name when that is empty too.
            EntityAttributeModel targetAttribute = new EntityAttributeModel();
            targetAttribute.copyFromWithMemberReference(attribute);
            targetAttribute.setType(attrType);
            if (attrType instanceof EnumType) {
                targetAttribute.setMappingType(EntityAttribute.MappingType.ENUM);
                if (attribute.getEnumType() == null) {
                    targetAttribute.setEnumType(EntityAttribute.EnumType.ORDINAL);
                }
            } else {
                targetAttribute.setMappingType(EntityAttribute.MappingType.DATATYPE);
            }
            if (StringUtil.isEmpty(targetAttribute.getColumn())) {
                if (StringUtil.isEmpty(attribute.getColumn())) {
                    targetAttribute.setColumn(attribute.getName());
                } else {
                    targetAttribute.setColumn(attribute.getColumn());
                }
            }
            result.add(targetAttribute);
        }
        // Audit tables always get a revision-type column. Embeddable element collections also get
        // the SetOrdinalAttribute column.
        if (entity instanceof AuditEntity) {
            if (attrType instanceof Entity && ((Entity) attrType).isEmbeddable()) {
                result.add(new RevTypeAttribute(project, true));
                result.add(new SetOrdinalAttribute());
            } else {
                result.add(new RevTypeAttribute(project, false));
            }
        }
        if (orderColumn != null) {
            addOrderColumn(result, orderColumn);
        }
        SoftDeleteModel softDeleteModel = attribute.getSoftDelete();
        if (softDeleteModel != null) {
            result.add(0, EntityDesignHelper.softDeleteAttribute(softDeleteModel));
        }
        return result;
    }

    /**
     * Builds a join table's columns: map-key columns, owner join columns, inverse join columns,
     * order and revision-type columns. They are sorted by column name, uniqueness is cleared for
     * many-to-many, and a soft-delete column is put first. An owner with no id attributes yields
     * an empty list.
     */
    public List<EntityAttribute> getJoinTableAttributes(@NotNull JoinTableAttribute joinTableAttribute) {
        EntityAttribute jtAttribute = joinTableAttribute.getAttribute();
        Entity jtEntity = joinTableAttribute.getEntity();
        JoinTable joinTable = jtAttribute.getJoinTable(jtEntity);
        List<EntityAttribute> idAttributes = jtEntity.getIdAttributes();
        if (idAttributes.isEmpty()) {
            return Collections.emptyList();
        }
        List<EntityAttribute> result = new ArrayList<>();
        List<JoinColumn> joinColumns = joinTable.getJoinColumns();
        Collection<PossiblyPkTableEntityAttribute> compKeyAttrs = createJoinTableAttributes(jtEntity.getEntityName(), idAttributes, joinColumns);
        MapKeyColumn mapKeyColumn = jtAttribute.getMapKeyColumn();

        // Map-key columns are always part of the primary key. An embeddable key adds one mandatory
        // column per field. An entity key adds a copy of its id attribute, renamed after the map
        // key column. A basic key adds one column built from the map key column.
        if (mapKeyColumn != null) {
            Datatype mapKeyType = jtAttribute.getMapKeyType();
            if (mapKeyType instanceof Entity) {
                Entity entity = (Entity) mapKeyType;
                if (entity.isEmbeddable()) {
                    entity.getAttributes().forEach(it -> {
                        PossiblyPkTableEntityAttribute entityAttribute = new PossiblyPkTableEntityAttribute(it);
                        entityAttribute.setPkAttribute(true);
                        entityAttribute.setMandatory(true);
                        result.add(entityAttribute);
                    });
                } else {
                    EntityAttribute refEntityIdAttribute = entity.getIdAttribute();
                    PossiblyPkTableEntityAttribute joinAttr = new PossiblyPkTableEntityAttribute();
                    joinAttr.copyFromWithMemberReference(refEntityIdAttribute);
                    joinAttr.setOwnerEntityClass(entity.getPsiClass());
                    copyMapKeyColumnToAttribute(refEntityIdAttribute.getType(), mapKeyColumn, joinAttr);
                    joinAttr.setPkAttribute(true);
                    result.add(joinAttr);
                }
            } else {
                // add map key attribute
                PossiblyPkTableEntityAttribute mapKeyAttribute = new PossiblyPkTableEntityAttribute();
                copyMapKeyColumnToAttribute(mapKeyType, mapKeyColumn, mapKeyAttribute);
                mapKeyAttribute.setPkAttribute(true);
                result.add(mapKeyAttribute);
            }
        }
        Datatypes.CollectionDatatype collectionType = jtAttribute.getCollectionType();
        OrderColumn orderColumn = jtAttribute.getOrderColumn();
        // Owner join columns are part of the primary key for Set, Map or an ordered collection,
        // and for a to-one attribute with no collection type. For example, a Set gives true, a
        // List without an order column gives false, and a ManyToOne through a join table gives
        // true.
        boolean isPkCollectionType = collectionType == Datatypes.CollectionDatatype.Set || collectionType == Datatypes.CollectionDatatype.Map || orderColumn != null;
        EntityAttribute.Cardinality jtAttributeCardinality = jtAttribute.getCardinality();
        boolean isAnyToOneAttr = jtAttributeCardinality == EntityAttribute.Cardinality.ONE_TO_ONE || jtAttributeCardinality == EntityAttribute.Cardinality.MANY_TO_ONE;
        boolean isJoinAttrPk = isPkCollectionType || (collectionType == null && isAnyToOneAttr);
        if (!compKeyAttrs.isEmpty()) {
            compKeyAttrs.forEach(it -> {
                if (it != null) it.setPkAttribute(isJoinAttrPk);
            });
            result.addAll(compKeyAttrs);
        } else if (!joinColumns.isEmpty()) {
            PossiblyPkTableEntityAttribute joinAttr = new PossiblyPkTableEntityAttribute();
            joinAttr.copyFromWithMemberReference(idAttributes.get(0));
            joinAttr.setOwnerEntityClass(jtEntity.getPsiClass());
            String joinColumnName = DbIdentifierHelper.trimEscapeQuotes(joinColumns.get(0).getName(), false);
            if (StringUtil.isEmpty(joinColumnName)) {
                throw new IllegalArgumentException("Join column from '" + joinTable.getName() + "' join table is empty.\n" +
                        "Entity Attribute: " + jtEntity.getClassName() + "#" + jtAttribute.getName());
            }
            joinAttr.setColumn(joinColumnName);
            joinAttr.setMandatory(true);
            joinAttr.setPkAttribute(isJoinAttrPk);
            joinAttr.setGeneratedStrategy(EntityAttribute.GeneratedStrategy.IDENTITY);
            result.add(joinAttr);
        }
        Datatype inverseTypeEntity;
        List<JoinColumn> inverseJoinColumns = joinTable.getInverseJoinColumns();
        // A generic attribute's element type is resolved against the owning class, so the inverse
        // side gets the concrete target entity.
        if (jtAttribute.isGenericType() && jtAttribute instanceof EntityAttributePsi && jtEntity instanceof EntityPsi) {
            inverseTypeEntity = AttributeUtil.getResolvedGenericAttrType(((EntityPsi) jtEntity).getPsiClass(), ((EntityAttributePsi) jtAttribute).getMember());
        } else {
            inverseTypeEntity = jtAttribute.getType();
        }
        List<EntityAttribute> inverseEntityIdAttrs = inverseTypeEntity instanceof Entity ? ((Entity) inverseTypeEntity).getIdAttributes() : Collections.emptyList();
        // Inverse columns without an explicit join column are named with the attribute name as
        // prefix, e.g. attribute "tags" and key column "id" give "tags_id".
        compKeyAttrs = createJoinTableAttributes(jtAttribute.getName(), inverseEntityIdAttrs, inverseJoinColumns);
        // Inverse columns join the primary key only for a PK collection type without map key or
        // order column. For example, a Set of tags makes owner and tag columns the key, while an
        // ordered List keys on owner and order column instead.
        boolean isPkInverseAttr = mapKeyColumn == null && orderColumn == null;
        if (!compKeyAttrs.isEmpty()) {
            compKeyAttrs.forEach(it -> {
                if (it != null) it.setPkAttribute(isPkInverseAttr && isPkCollectionType);
            });
            result.addAll(setUniqueCompKeyAttrs(compKeyAttrs, joinTableAttribute));
        } else if (!inverseJoinColumns.isEmpty() && !inverseEntityIdAttrs.isEmpty()) {
            PossiblyPkTableEntityAttribute inverseJoinAttr = new PossiblyPkTableEntityAttribute();
            inverseJoinAttr.copyFromWithMemberReference(inverseEntityIdAttrs.get(0));
            assert inverseTypeEntity instanceof Entity;
            inverseJoinAttr.setOwnerEntityClass(((Entity) inverseTypeEntity).getPsiClass());
            String inverseJoinColumnName = DbIdentifierHelper.trimEscapeQuotes(inverseJoinColumns.get(0).getName(), false);
            if (StringUtil.isEmpty(inverseJoinColumnName)) {
                throw new IllegalArgumentException("Inverse join column from '" + joinTable.getName() + "' join table is empty.\n" +
                        "Entity Attribute: " + jtEntity.getClassName() + "#" + jtAttribute.getName());
            }
            inverseJoinAttr.setColumn(inverseJoinColumnName);
            // The inverse column is optional for to-one attributes and unique for one-to-many, so
            // each target row appears at most once in the join table.
            inverseJoinAttr.setMandatory(!isAnyToOneAttr);
            inverseJoinAttr.setUnique(joinTableAttribute.isOneToMany());
            inverseJoinAttr.setPkAttribute(isPkInverseAttr && isPkCollectionType);
            inverseJoinAttr.setGeneratedStrategy(EntityAttribute.GeneratedStrategy.IDENTITY);
            result.add(inverseJoinAttr);
        }
        if (orderColumn != null) {
            addOrderColumn(result, orderColumn);
        }
        if (jtEntity instanceof AuditEntity) {
            result.add(new RevTypeAttribute(project, false));
        }

        // Sorting makes the output order alphabetical by column name. The soft-delete column is
        // inserted afterwards so that it stays first.
        result.sort(Comparator.comparing(EntityAttribute::getColumn));
        result.forEach(attr -> {
            if (attr instanceof EntityAttributeModel) {
                // For many-to-many, uniqueness set earlier on model attributes, including the
                // inverse one-to-many rule, is cleared, since each side may repeat.
                if (jtAttributeCardinality == EntityAttribute.Cardinality.MANY_TO_MANY) {
                    ((EntityAttributeModel) attr).setUnique(false);
                }
            }
        });
        SoftDeleteModel softDeleteModel = jtAttribute.getSoftDelete();
        if (softDeleteModel != null) {
            result.add(0, EntityDesignHelper.softDeleteAttribute(softDeleteModel));
        }
        return result;
    }

    @Nullable
    public TableAttributesInfo getJoinOrCollectionTableAttributesInfo(@NotNull String tableName, List<Entity> entities, boolean includeAudit) {
        JoinTableAttribute joinTableAttribute = findJoinTableAttribute(tableName, ContainerUtil.map(entities, entity -> entity.getFqn()), includeAudit);
        if (joinTableAttribute != null) {
            return new TableAttributesInfo((Entity) null, getJoinTableAttributes(joinTableAttribute));
        }
        CollectionTableAttribute collectionTableAttribute = findCollectionTableAttribute(tableName, entities);
        if (collectionTableAttribute != null) {
            return new TableAttributesInfo((Entity) null, getCollectionTableAttributes(collectionTableAttribute, project));
        }
        return null;
    }

    /**
     * An empty name short-circuits to an empty list. Otherwise all wrap entities are searched, and
     * an unknown table also gives an empty list.
     */
    public List<EntityAttribute> getJoinOrCollectionTableAttributes(String tableName, boolean includeAudit) {
        if (tableName.isEmpty()) {
            return Collections.emptyList();
        }
        List<Entity> entities = entitySearch.getAllWrapEntities();
        TableAttributesInfo attributesInfo = getJoinOrCollectionTableAttributesInfo(tableName, entities, includeAudit);
        if (attributesInfo == null) {
            return Collections.emptyList();
        }
        return attributesInfo.getAttributes();
    }

    /**
     * Converts each column to its physical name with the naming strategy of that attribute's
     * module, skipping empty columns. Audit tables are always included.
     */
    public List<String> getJoinOrCollectionTableColumnNames(String tableName) {
        List<String> result = new ArrayList<>();
        for (EntityAttribute attribute : getJoinOrCollectionTableAttributes(tableName, true)) {
            String attrColumnName = attribute.getColumn();
            if (StringUtil.isEmpty(attrColumnName)) {
                continue;
            }
            PhysicalNamingStrategy namingStrategy = getNamingStrategy(attribute.getModule());
            String columnName = namingStrategy.toColumnName(attrColumnName);
            result.add(columnName);
        }
        return result;
    }

    /**
     * The order column is always marked part of the primary key.
     */
    private static void addOrderColumn(List<EntityAttribute> result, OrderColumn orderColumn) {
        PossiblyPkTableEntityAttribute orderColumnAttr = new PossiblyPkTableEntityAttribute();
        orderColumn.initAttribute(orderColumnAttr);
        orderColumnAttr.setPkAttribute(true);
        result.add(orderColumnAttr);
    }

    /**
     * Sets every composite inverse column unique exactly when the join table comes from a
     * one-to-many, and returns the same collection.
     */
    private static Collection<PossiblyPkTableEntityAttribute> setUniqueCompKeyAttrs(Collection<PossiblyPkTableEntityAttribute> compKeyAttrs, JoinTableAttribute joinTableAttribute) {
        for (EntityAttributeModel compKeyAttr : compKeyAttrs) {
            compKeyAttr.setUnique(joinTableAttribute.isOneToMany());
        }
        return compKeyAttrs;
    }

    /**
     * Expands a composite owner key into join-table columns. A single id of entity type
     * contributes its embedded attributes, and several ids contribute themselves. A single
     * non-entity id or no ids yield an empty list, leaving the simple-key case to callers.
     */
    private static Collection<PossiblyPkTableEntityAttribute> createJoinTableAttributes(String ownerName, List<EntityAttribute> idAttributes, List<JoinColumn> joinColumns) {
        if (idAttributes.isEmpty()) {
            return Collections.emptyList();
        }
        List<EntityAttribute> compositionIdAttributes;
        if (idAttributes.size() == 1) {
            Datatype idAttrType = idAttributes.get(0).getType();
            if (!(idAttrType instanceof Entity)) {
                return Collections.emptyList();
            }
            compositionIdAttributes = ((Entity) idAttrType).getAttributes();
        } else {
            compositionIdAttributes = idAttributes;
        }

        List<PossiblyPkTableEntityAttribute> result = new ArrayList<>();
        for (EntityAttribute embAttr : compositionIdAttributes) {
            String embAttrColumnName = idAttributes.size() == 1 ?
                    embAttr.getEmbeddedColumnName(idAttributes.get(0)) :
                    embAttr.getDdlManipulationColumn();
            if (StringUtils.isBlank(embAttrColumnName)) {
                continue;
            }
            // A join column whose referencedColumnName matches the key column supplies the name.
            // Otherwise the name is ownerName plus underscore plus column, e.g. "Order" and "id"
            // give "Order_id". Revision attributes without an explicit join column are skipped.
            JoinColumn foundJoinColumn = StreamEx.of(joinColumns).findFirst(joinColumn -> DbIdentifierHelper.compareIdentifier(joinColumn.getReferencedColumnName(), embAttrColumnName)).orElse(null);
            String columnName;
            if (foundJoinColumn != null) {
                columnName = DbIdentifierHelper.trimEscapeQuotes(foundJoinColumn.getName(), false);
            } else {
                if (embAttr instanceof RevAttribute) {
                    continue;
                }
                columnName = ownerName + "_" + embAttrColumnName;
            }
            PossiblyPkTableEntityAttribute joinAttr = new PossiblyPkTableEntityAttribute();
            joinAttr.copyFromWithMemberReference(embAttr);
            joinAttr.setColumnPhysical(columnName);
            joinAttr.setMandatory(true);
            result.add(joinAttr);
        }
        return result;
    }

    /**
     * Adds value columns and then key columns for a Map element collection. An embeddable key, or
     * a basic key with a map key column, makes its columns primary-key parts and also flags the
     * caller's owner join columns, which are already in its result, as primary key.
     */
    private static List<EntityAttribute> collectMapElementCollectionAttrs(EntityAttribute attribute,
                                                                          MapDatatype attrType,
                                                                          List<PossiblyPkTableEntityAttribute> joinColumnAttrs) {
        List<EntityAttribute> result = new ArrayList<>();
        Datatype valueType = attrType.getValueType();
        if (valueType instanceof Entity && ((Entity) valueType).isEmbeddable()) {
            collectCollectionTableEmbeddedAttrs(result, (Entity) valueType, false);
        } else {
            // A non-embeddable value is a copy of the collection attribute retyped to the value
            // type. Enums default to ORDINAL, and the column falls back to the attribute's column.
            EntityAttributeModel mapValueAttribute = new EntityAttributeModel(attribute);
            mapValueAttribute.setType(valueType);
            if (valueType instanceof EnumType) {
                mapValueAttribute.setMappingType(EntityAttribute.MappingType.ENUM);
                if (mapValueAttribute.getEnumType() == null) {
                    mapValueAttribute.setEnumType(EntityAttribute.EnumType.ORDINAL);
                }
            } else {
                mapValueAttribute.setMappingType(EntityAttribute.MappingType.DATATYPE);
            }
            if (StringUtil.isEmpty(mapValueAttribute.getColumn())) {
                mapValueAttribute.setColumn(attribute.getColumn());
            }
            result.add(mapValueAttribute);
        }
        Datatype mapKeyType = attrType.getKeyType();
        if (mapKeyType instanceof Entity && ((Entity) mapKeyType).isEmbeddable()) {
            collectCollectionTableEmbeddedAttrs(result, (Entity) mapKeyType, true);
            joinColumnAttrs.forEach(a -> a.setPkAttribute(true));
        } else {
            // A non-embeddable key with no map key column adds no key column and leaves the owner
            // columns' primary-key flags unchanged.
            MapKeyColumn mapKeyColumn = attribute.getMapKeyColumn();
            if (mapKeyColumn != null) {
                PossiblyPkTableEntityAttribute mapKeyAttribute = new PossiblyPkTableEntityAttribute();
                copyMapKeyColumnToAttribute(mapKeyType, mapKeyColumn, mapKeyAttribute);
                result.add(mapKeyAttribute);
                mapKeyAttribute.setPkAttribute(true);
                joinColumnAttrs.forEach(a -> a.setPkAttribute(true));
            }
        }
        return result;
    }

    /**
     * Fills a map-key column from its MapKeyColumn. Name and physical column both come from the
     * column name, and the mapping type follows the key type: association for entities, enum with
     * the column's enum type for enums, datatype otherwise. Uniqueness, nullability, definition,
     * length, precision and scale are copied over.
     */
    private static void copyMapKeyColumnToAttribute(Datatype mapKeyType, MapKeyColumn mapKeyColumn, EntityAttributeModel mapKeyAttribute) {
        mapKeyAttribute.setName(mapKeyColumn.getName());
        mapKeyAttribute.setType(mapKeyType);
        if (mapKeyType instanceof Entity) {
            mapKeyAttribute.setMappingType(EntityAttribute.MappingType.ASSOCIATION);
        } else if (mapKeyType instanceof EnumType) {
            mapKeyAttribute.setMappingType(EntityAttribute.MappingType.ENUM);
            mapKeyAttribute.setEnumType(mapKeyColumn.getEnumType());
        } else {
            mapKeyAttribute.setMappingType(EntityAttribute.MappingType.DATATYPE);
        }
        mapKeyAttribute.setColumnPhysical(mapKeyColumn.getName());
        mapKeyAttribute.setUnique(mapKeyColumn.isUnique());
        mapKeyAttribute.setMandatory(!mapKeyColumn.isNullable());
        mapKeyAttribute.setColumnDefinition(mapKeyColumn.getColumnDefinition());
        mapKeyAttribute.setLength(mapKeyColumn.getColumnDefinition());
        mapKeyAttribute.setLength(String.valueOf(mapKeyColumn.getLength()));
        mapKeyAttribute.setPrecision(mapKeyColumn.getPrecision());
        mapKeyAttribute.setScale(mapKeyColumn.getScale());
    }

    /**
     * Copies each field of an embeddable onto a PossiblyPkTableEntityAttribute with the field's
     * column as physical name. Key-side fields are made mandatory and part of the primary key, and
     * value-side fields keep their own settings.
     */
    private static void collectCollectionTableEmbeddedAttrs(List<EntityAttribute> result, Entity embEntity, boolean isKeyValue) {
        for (EntityAttribute embAttr : embEntity.getAttributes()) {
            PossiblyPkTableEntityAttribute copyEmbAttr = new PossiblyPkTableEntityAttribute();
            copyEmbAttr.copyFrom(embAttr);
            copyEmbAttr.setColumnPhysical(embAttr.getColumn());
            if (isKeyValue) {
                copyEmbAttr.setMandatory(true);
                copyEmbAttr.setPkAttribute(true);
            }
            result.add(copyEmbAttr);
        }
    }
}
