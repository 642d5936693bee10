package com.intellij.jpa.jpb.model.model;

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation;
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil;
import com.intellij.jpa.jpb.model.util.annotation.JoinColumn;
import com.intellij.jpa.jpb.model.util.annotation.JoinTable;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiPrimitiveType;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeParameter;
import com.intellij.psi.PsiVariable;
import com.intellij.psi.PsiWildcardType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An attribute read from a field of an entity class and its annotations; where the annotations
 * leave a name out, JPA's defaults apply.
 */
public class EntityAttributePsi implements EntityAttribute {
    /**
     * Annotations from these packages, and any under org.hibernate., never appear in
     * getUnknownAnnotations.
     */
    private static final Set<String> KNOWN_PACKAGES = Set.of("jakarta.persistence", "javax.persistence");

    private final EntityPsi owner;
    private final PsiField field;

    EntityAttributePsi(EntityPsi owner, PsiField field) {
        this.owner = owner;
        this.field = field;
    }

    /** The attribute of a field (or of the field behind an accessor) of an entity class. */
    public static EntityAttributePsi getInstance(@NotNull PsiMember member) {
        // An accessor stands for its backing field. A member without one throws rather than
        // returning null.
        PsiField field = member instanceof PsiField f ? f : com.intellij.psi.util.PropertyUtil.findPropertyFieldByMember(member);
        if (field == null) {
            throw new IllegalArgumentException("No field for " + member);
        }
        EntityPsi entity = EntityPsi.getInstance(field.getContainingClass());
        // Returns the instance the entity already lists, when there is one. Otherwise the new
        // instance still equals it, since equality is by field and owner.
        for (EntityAttribute attribute : entity.getAttributes()) {
            if (attribute instanceof EntityAttributePsi psi && psi.field.equals(field)) {
                return psi;
            }
        }
        return new EntityAttributePsi(entity, field);
    }

    public PsiMember getMember() {
        return field;
    }

    public EntityPsi getOwner() {
        return owner;
    }

    /** A copy of the attribute as a model, still pointing at the field. */
    public EntityAttributeModel getModel() {
        return new EntityAttributeModel(this);
    }

    private PsiAnnotation annotation(JpaAttributeAnnotation descriptor) {
        return StudioAnnotationUtil.findAnnotation(field, descriptor);
    }

    private boolean has(JpaAttributeAnnotation descriptor) {
        return annotation(descriptor) != null;
    }

    @Override
    public String getName() {
        return field.getName();
    }

    // ---- type ----

    private PsiType elementPsiType() {
        PsiType type = field.getType();
        // For a collection, the element type is the last type argument: List<Order> gives Order,
        // and Map<String, Order> gives Order, the value. "? extends Order" gives Order, but an
        // unbounded "?" stays the wildcard.
        if (getCollectionType() != null && type instanceof PsiClassType classType && classType.getParameters().length > 0) {
            PsiType[] parameters = classType.getParameters();
            PsiType last = parameters[parameters.length - 1];
            return last instanceof PsiWildcardType w && w.getBound() != null ? w.getBound() : last;
        }
        return type;
    }

    @Override
    public Datatypes.CollectionDatatype getCollectionType() {
        PsiType type = field.getType();
        if (!(type instanceof PsiClassType classType)) {
            return null;
        }
        PsiClass resolved = classType.resolve();
        // An unresolved type falls back to its text with type arguments cut, so
        // "java.util.List<Foo>" is looked up as "java.util.List".
        String fqn = resolved != null ? resolved.getQualifiedName() : type.getCanonicalText().replaceAll("<.*", "");
        return Datatypes.CollectionDatatype.getByFqn(fqn);
    }

    @Override
    public Datatype getType() {
        // Only an element collection of a Map with both type arguments yields a key/value
        // datatype. Any other Map falls back to the value type. The cast holds because a
        // collection type is only found for a class type.
        if (getMappingType() == MappingType.ELEMENT_COLLECTION && getCollectionType() == Datatypes.CollectionDatatype.Map) {
            PsiType[] parameters = ((PsiClassType) field.getType()).getParameters();
            if (parameters.length == 2) {
                return new MapDatatype(toDatatype(parameters[0]), toDatatype(parameters[1]));
            }
        }
        return toDatatype(elementPsiType());
    }

    @Override
    public Datatype getType(@Nullable Entity owner) {
        // Generic types are resolved only against a concrete EntityPsi owner. When resolution
        // gives null, the declared type is used.
        if (owner instanceof EntityPsi entityPsi && isGenericType()) {
            Datatype resolved = com.intellij.jpa.jpb.model.util.AttributeUtil.getResolvedGenericAttrType(entityPsi.getPsiClass(), field);
            if (resolved != null) {
                return resolved;
            }
        }
        return getType();
    }

    /** A type as a datatype: an entity or embeddable, an enum, a basic type, or unknown. */
    public static Datatype toDatatype(@Nullable PsiType type) {
        if (type == null) {
            return new UnknownDatatype("java.lang.Object");
        }
        if (type instanceof PsiPrimitiveType || type instanceof PsiArrayType) {
            // The strict lookup comes first. Otherwise the type is looked up by its text, e.g.
            // "byte[]".
            Datatypes.BasicDatatype basic = Datatypes.BasicDatatype.getInstanceStrict(type);
            return basic != null ? basic : Datatypes.BasicDatatype.getInstance(type.getCanonicalText());
        }
        if (type instanceof PsiClassType classType) {
            PsiClass resolved = classType.resolve();
            if (resolved != null) {
                EntityPsi entity = EntityPsi.getInstance(resolved);
                // An entity, embeddable or mapped superclass is returned as itself before the enum
                // test, and only then as a basic type by name.
                if (entity.isPersistentEntity() || entity.isEmbeddable() || entity.isMappedSuperclass()) {
                    return entity;
                }
                if (resolved.isEnum()) {
                    return com.intellij.jpa.jpb.model.model.EnumType.of(resolved);
                }
                return Datatypes.BasicDatatype.getInstance(resolved.getQualifiedName());
            }
            // For an unresolved class, type arguments are cut before the strict lookup. A miss
            // keeps that text as an unknown type.
            String text = type.getCanonicalText().replaceAll("<.*", "");
            Datatypes.BasicDatatype basic = Datatypes.BasicDatatype.getInstanceStrict(text);
            if (basic != null) {
                return basic;
            }
            return new UnknownDatatype(text);
        }
        return new UnknownDatatype(type.getCanonicalText());
    }

    @Override
    public boolean isGenericType() {
        PsiType type = elementPsiType();
        // Only a class type that resolves to nothing or to a type parameter can be generic. A
        // field "T value" in "Base<T>" matches the class's parameter T. A parameter of an
        // enclosing class is not searched.
        if (!(type instanceof PsiClassType classType) || classType.resolve() instanceof PsiClass resolved && !(resolved instanceof PsiTypeParameter)) {
            return false;
        }
        PsiClass containing = field.getContainingClass();
        if (containing == null) {
            return false;
        }
        for (PsiTypeParameter parameter : containing.getTypeParameters()) {
            if (parameter.getName() != null && parameter.getName().equals(type.getCanonicalText())) {
                return true;
            }
        }
        return false;
    }

    // ---- mapping ----

    @Override
    public Cardinality getCardinality() {
        // The first association annotation found decides, in this order, if several are present.
        if (has(JpaAttributeAnnotation.OneToOne)) return Cardinality.ONE_TO_ONE;
        if (has(JpaAttributeAnnotation.OneToMany)) return Cardinality.ONE_TO_MANY;
        if (has(JpaAttributeAnnotation.ManyToOne)) return Cardinality.MANY_TO_ONE;
        if (has(JpaAttributeAnnotation.ManyToMany)) return Cardinality.MANY_TO_MANY;
        return null;
    }

    private PsiAnnotation associationAnnotation() {
        for (JpaAttributeAnnotation a : new JpaAttributeAnnotation[]{JpaAttributeAnnotation.OneToOne, JpaAttributeAnnotation.OneToMany,
                JpaAttributeAnnotation.ManyToOne, JpaAttributeAnnotation.ManyToMany}) {
            PsiAnnotation found = annotation(a);
            if (found != null) return found;
        }
        return null;
    }

    @Override
    public MappingType getMappingType() {
        // The order matters. Associations win over @ElementCollection, which wins over embedded.
        // An enum or embeddable type with no annotation counts as ENUM or EMBEDDED, judged by the
        // element type for collections.
        if (getCardinality() != null) return MappingType.ASSOCIATION;
        if (has(JpaAttributeAnnotation.ElementCollection)) return MappingType.ELEMENT_COLLECTION;
        if (has(JpaAttributeAnnotation.Embedded) || has(JpaAttributeAnnotation.EmbeddedId)) return MappingType.EMBEDDED;
        PsiType type = elementPsiType();
        if (type instanceof PsiClassType classType) {
            PsiClass resolved = classType.resolve();
            if (resolved != null && resolved.isEnum()) return MappingType.ENUM;
            if (resolved != null && EntityPsi.getInstance(resolved).isEmbeddable()) return MappingType.EMBEDDED;
        }
        return MappingType.DATATYPE;
    }

    @Override
    public String getMappedBy() {
        String mappedBy = StudioAnnotationUtil.getString(associationAnnotation(), "mappedBy");
        // An empty mappedBy counts as absent, so callers test for null only.
        return StringUtil.isEmpty(mappedBy) ? null : mappedBy;
    }

    private List<PsiAnnotation> joinColumnAnnotations() {
        PsiAnnotation single = annotation(JpaAttributeAnnotation.JoinColumn);
        // A single @JoinColumn wins, and @JoinColumns is then not read.
        if (single != null) return List.of(single);
        return StudioAnnotationUtil.getAnnotations(annotation(JpaAttributeAnnotation.JoinColumns), "value");
    }

    @Override
    public Map<String, String> getJoinColumns() {
        Map<String, String> result = new LinkedHashMap<>();
        for (PsiAnnotation joinColumn : joinColumnAnnotations()) {
            String name = StudioAnnotationUtil.getString(joinColumn, "name");
            // Join columns without a name are skipped. A missing referencedColumnName becomes "".
            if (!StringUtil.isEmpty(name)) {
                result.put(name, StringUtil.notNullize(StudioAnnotationUtil.getString(joinColumn, "referencedColumnName")));
            }
        }
        if (result.isEmpty() && getCardinality() != null && !getCardinality().isMany() && getMappedBy() == null && getType() instanceof Entity target
                && getJoinTable(null) == JoinTable.NULL_ANNOTATION) {
            // JPA: to a composite key, one join column per key column: the relationship property name + "_" + that column
            EntityAttribute id = target.getIdAttribute();
            // For attribute "order" to an entity whose key columns are A and B, this gives
            // "order_A" -> "A" and "order_B" -> "B".
            for (EntityAttribute part : target.getCompKeyIdAttrs()) {
                // With an embedded id, the column is named as the embedded id maps it. Otherwise
                // the attribute's plain column is used.
                String key = id.isEmbedded() ? part.getEmbeddedColumnName(id) : part.getClearDbColumn();
                result.put(getName() + "_" + key, key);
            }
        }
        return result;
    }

    private PsiAnnotation columnAnnotation() {
        // @Column wins. Otherwise the first join column stands in, so name, nullable and unique
        // come from it.
        PsiAnnotation column = annotation(JpaAttributeAnnotation.Column);
        if (column != null) return column;
        List<PsiAnnotation> joinColumns = joinColumnAnnotations();
        return joinColumns.isEmpty() ? null : joinColumns.get(0);
    }

    /** The id column of an entity, as JPA refers to it from a foreign key. */
    private static String idColumn(@Nullable Datatype type) {
        if (!(type instanceof Entity entity)) return null;
        EntityAttribute id = entity.getIdAttributeOrNull();
        return id == null ? null : id.getClearDbColumn();
    }

    @Override
    public String getColumn() {
        String declared = StudioAnnotationUtil.getString(columnAnnotation(), "name");
        if (!StringUtil.isEmpty(declared)) {
            return declared;
        }
        MappingType mappingType = getMappingType();
        Cardinality cardinality = getCardinality();
        // Non-associations default to the field name.
        if (mappingType != MappingType.ASSOCIATION) {
            return getName();
        }
        // The inverse side, or a side mapped through a join table, has no column in this table.
        if (getMappedBy() != null || getJoinTable(null) != JoinTable.NULL_ANNOTATION) {
            return null;
        }
        if (cardinality == Cardinality.MANY_TO_ONE || cardinality == Cardinality.ONE_TO_ONE) {
            // JPA: the relationship property name + "_" + the referenced primary key column (the first of a composite key's)
            Map<String, String> joinColumns = getJoinColumns();
            // Explicit or composite-derived join columns give the first name. Otherwise "customer"
            // to an entity with id column ID gives "customer_ID", or "customer_id" when the target
            // has no id attribute.
            if (!joinColumns.isEmpty()) return joinColumns.keySet().iterator().next();
            String referenced = idColumn(getType());
            return getName() + "_" + (referenced != null ? referenced : "id");
        }
        if (cardinality == Cardinality.ONE_TO_MANY && !joinColumnAnnotations().isEmpty()) {
            // unidirectional one-to-many with a join column: the key sits in the target table
            String referenced = idColumn(owner);
            return getName() + "_" + (referenced != null ? referenced : "id");
        }
        return null;
    }

    @Override
    public JoinTable getJoinTable(@Nullable Entity ownerEntity) {
        PsiAnnotation joinTable = annotation(JpaAttributeAnnotation.JoinTable);
        Cardinality cardinality = getCardinality();
        // A join table is implied for an owning many-to-many, or an owning one-to-many with no
        // join column. An explicit @JoinTable always counts.
        boolean needsJoinTable = cardinality == Cardinality.MANY_TO_MANY && getMappedBy() == null
                || cardinality == Cardinality.ONE_TO_MANY && getMappedBy() == null && joinColumnAnnotations().isEmpty();
        if (joinTable == null && !needsJoinTable) {
            return JoinTable.NULL_ANNOTATION;
        }
        Entity tableOwner = tableOwner(ownerEntity);
        // The target type is resolved against the table owner, so a generic attribute of a mapped
        // superclass gets the inheriting entity's type argument.
        Datatype target = getType(tableOwner);
        String name = StudioAnnotationUtil.getString(joinTable, "name");
        if (StringUtil.isEmpty(name)) {
            // JPA: the owning table name, "_", the table name of the other side
            name = effectiveTable(tableOwner) + "_" + (target instanceof Entity e && e.getTable() != null ? effectiveTable(e) : target.getClassName());
        }
        String ownerId = idColumn(tableOwner);
        String targetId = idColumn(target);
        List<JoinColumn> joinColumns = readJoinColumns(StudioAnnotationUtil.getAnnotations(joinTable, "joinColumns"));
        if (joinColumns.isEmpty()) {
            // JPA: the inverse side's property name (or the owning entity name when unidirectional) + "_" + the owner's key
            String inverseProperty = inverseAttributeName(target);
            String prefix = inverseProperty != null ? inverseProperty : tableOwner.getEntityName();
            // With an inverse attribute "orders" and owner id ID, this gives "orders_ID". Without
            // an inverse attribute, the owner's entity name replaces "orders".
            joinColumns.add(new JoinColumn(prefix + "_" + (ownerId != null ? ownerId : "id"), ""));
        }
        List<JoinColumn> inverseJoinColumns = readJoinColumns(StudioAnnotationUtil.getAnnotations(joinTable, "inverseJoinColumns"));
        if (inverseJoinColumns.isEmpty()) {
            // "products" to a target with id column ID gives "products_ID".
            inverseJoinColumns.add(new JoinColumn(getName() + "_" + (targetId != null ? targetId : "id"), ""));
        }
        return new JoinTable(name, joinColumns, inverseJoinColumns);
    }

    /**
     * The entity a join or collection table belongs to: the entity that declares the attribute, or,
     * for an attribute of a mapped superclass, the entity that inherits it.
     */
    private Entity tableOwner(@Nullable Entity ownerEntity) {
        // A persistent entity always owns its tables. Only an attribute of a non-entity, such as a
        // mapped superclass, takes the given inheriting entity.
        return owner.isPersistentEntity() || ownerEntity == null ? owner : ownerEntity;
    }

    /** The table rows of the entity live in: that of the root of a SINGLE_TABLE hierarchy, else its own. */
    private static String effectiveTable(Entity entity) {
        Entity parent = com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper.getPersistentParent(entity);
        // A subclass in a SINGLE_TABLE hierarchy reports the root's table, since its rows are
        // stored there.
        if (parent != null && com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper.getInheritanceType(entity) == Entity.InheritanceType.SINGLE_TABLE) {
            return com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper.getPersistentRoot(entity).getTable();
        }
        return entity.getTable();
    }

    /** The attribute of the target that maps this one back (mappedBy = this name), when the relation is bidirectional. */
    private String inverseAttributeName(Datatype target) {
        if (!(target instanceof Entity entity)) return null;
        for (EntityAttribute attribute : entity.getAllAttributes()) {
            // The first attribute found with mappedBy equal to this name wins.
            if (getName().equals(attribute.getMappedBy())) {
                return attribute.getName();
            }
        }
        return null;
    }

    private static List<JoinColumn> readJoinColumns(List<PsiAnnotation> annotations) {
        List<JoinColumn> result = new ArrayList<>();
        for (PsiAnnotation joinColumn : annotations) {
            // Missing name or referencedColumnName become "", never null.
            result.add(new JoinColumn(StringUtil.notNullize(StudioAnnotationUtil.getString(joinColumn, "name")),
                    StringUtil.notNullize(StudioAnnotationUtil.getString(joinColumn, "referencedColumnName"))));
        }
        return result;
    }

    @Override
    public OrderColumn getOrderColumn() {
        PsiAnnotation orderColumn = annotation(JpaAttributeAnnotation.OrderColumn);
        if (orderColumn == null) return null;
        String name = StudioAnnotationUtil.getString(orderColumn, "name");
        // A missing nullable defaults to true.
        return new OrderColumn(StringUtil.isEmpty(name) ? OrderColumn.defaultName(getName()) : name,
                StudioAnnotationUtil.getBoolean(orderColumn, "nullable", true), StudioAnnotationUtil.getString(orderColumn, "columnDefinition"));
    }

    @Override
    public CollectionTable getCollectionTable(@Nullable Entity ownerEntity) {
        if (getMappingType() != MappingType.ELEMENT_COLLECTION) return null;
        Entity tableOwner = tableOwner(ownerEntity);
        PsiAnnotation collectionTable = annotation(JpaAttributeAnnotation.CollectionTable);
        String name = StudioAnnotationUtil.getString(collectionTable, "name");
        if (StringUtil.isEmpty(name)) {
            // JPA: the entity name, "_", the attribute name
            name = tableOwner.getEntityName() + "_" + getName();
        }
        List<JoinColumn> joinColumns = readJoinColumns(StudioAnnotationUtil.getAnnotations(collectionTable, "joinColumns"));
        if (joinColumns.isEmpty()) {
            String ownerId = idColumn(tableOwner);
            joinColumns.add(new JoinColumn(tableOwner.getEntityName() + "_" + (ownerId != null ? ownerId : "id"), ""));
        }
        return new CollectionTable(name, joinColumns);
    }

    @Override
    public MapKeyColumn getMapKeyColumn() {
        // A Map always gets a key column, even without @MapKeyColumn. It then has the default
        // name, length 255, precision and scale 0, and is not unique and not nullable.
        if (getCollectionType() != Datatypes.CollectionDatatype.Map) return null;
        PsiAnnotation mapKeyColumn = annotation(JpaAttributeAnnotation.MapKeyColumn);
        String name = StudioAnnotationUtil.getString(mapKeyColumn, "name");
        MapKeyColumn result = new MapKeyColumn(StringUtil.isEmpty(name) ? MapKeyColumn.defaultName(getName()) : name);
        result.setUnique(StudioAnnotationUtil.getBoolean(mapKeyColumn, "unique", false));
        result.setNullable(StudioAnnotationUtil.getBoolean(mapKeyColumn, "nullable", false));
        result.setColumnDefinition(StudioAnnotationUtil.getString(mapKeyColumn, "columnDefinition"));
        result.setLength(StudioAnnotationUtil.getInt(mapKeyColumn, "length", 255));
        result.setPrecision(StudioAnnotationUtil.getInt(mapKeyColumn, "precision", 0));
        result.setScale(StudioAnnotationUtil.getInt(mapKeyColumn, "scale", 0));
        return result;
    }

    @Override
    public Datatype getMapKeyType() {
        if (getCollectionType() != Datatypes.CollectionDatatype.Map) return null;
        // The cast holds because a Map collection type is only found for a class type.
        PsiType[] parameters = ((PsiClassType) field.getType()).getParameters();
        return parameters.length == 2 ? toDatatype(parameters[0]) : null;
    }

    @Override
    public SoftDeleteModel getSoftDelete() {
        PsiAnnotation softDelete = field.getAnnotation("org.hibernate.annotations.SoftDelete");
        return softDelete == null ? null
                : new SoftDeleteModel(StudioAnnotationUtil.getString(softDelete, "columnName"), StudioAnnotationUtil.getEnumName(softDelete, "strategy"));
    }

    @Override
    public String getColumnDefinition() {
        return StudioAnnotationUtil.getString(columnAnnotation(), "columnDefinition");
    }

    @Override
    public EnumType getEnumType() {
        PsiAnnotation enumerated = annotation(JpaAttributeAnnotation.Enumerated);
        if (enumerated == null) return null;
        String value = StudioAnnotationUtil.getEnumName(enumerated, "value");
        // No value means ORDINAL. A name that is not a constant of this EnumType throws
        // IllegalArgumentException.
        return value == null ? EnumType.ORDINAL : EnumType.valueOf(value);
    }

    @Override
    public TemporalType getTemporalType() {
        String value = StudioAnnotationUtil.getEnumName(annotation(JpaAttributeAnnotation.Temporal), "value");
        return value == null ? null : TemporalType.valueOf(value);
    }

    @Override
    public TimeZoneStorageType getTimeZoneStorageType() {
        PsiAnnotation storage = field.getAnnotation("org.hibernate.annotations.TimeZoneStorage");
        if (storage == null) return null;
        String value = StudioAnnotationUtil.getEnumName(storage, "value");
        return value == null ? TimeZoneStorageType.DEFAULT : TimeZoneStorageType.valueOf(value);
    }

    @Override
    public String getTimeZoneColumn() {
        return StudioAnnotationUtil.getStringAttributeValue(field, "org.hibernate.annotations.TimeZoneColumn", "name");
    }

    @Override
    public GeneratedStrategy getGeneratedStrategy() {
        PsiAnnotation generatedValue = annotation(JpaAttributeAnnotation.GeneratedValue);
        if (generatedValue == null) return null;
        String strategy = StudioAnnotationUtil.getEnumName(generatedValue, "strategy");
        // No strategy means AUTO.
        return strategy == null ? GeneratedStrategy.AUTO : GeneratedStrategy.valueOf(strategy);
    }

    @Override
    public String getGeneratorName() {
        String generator = StudioAnnotationUtil.getString(annotation(JpaAttributeAnnotation.GeneratedValue), "generator");
        return StringUtil.isEmpty(generator) ? null : generator;
    }

    @Override
    public String getSequenceOrTableGeneratorName() {
        PsiAnnotation sequence = annotation(JpaAttributeAnnotation.SequenceGenerator);
        // A @SequenceGenerator wins over @TableGenerator. The sequence or table name is returned,
        // not the generator's own name.
        if (sequence != null) {
            return StudioAnnotationUtil.getString(sequence, "sequenceName");
        }
        return StudioAnnotationUtil.getString(annotation(JpaAttributeAnnotation.TableGenerator), "table");
    }

    @Override
    public int getInitialValue() {
        return StudioAnnotationUtil.getInt(annotation(JpaAttributeAnnotation.SequenceGenerator), "initialValue", 1);
    }

    @Override
    public int getAllocationSize() {
        return StudioAnnotationUtil.getInt(annotation(JpaAttributeAnnotation.SequenceGenerator), "allocationSize", 50);
    }

    /** A @SequenceGenerator as the model, with JPA's defaults; null without the annotation. */
    static SequenceGenerator readSequenceGenerator(@Nullable PsiAnnotation annotation) {
        if (annotation == null) return null;
        return new SequenceGenerator(StudioAnnotationUtil.getString(annotation, "name"), StudioAnnotationUtil.getString(annotation, "sequenceName"),
                StudioAnnotationUtil.getInt(annotation, "initialValue", 1), StudioAnnotationUtil.getInt(annotation, "allocationSize", 50));
    }

    @Override
    public String getLength() {
        // Length, precision and scale come from @Column only, never from a join column. Length is
        // returned as written.
        return StudioAnnotationUtil.getString(annotation(JpaAttributeAnnotation.Column), "length");
    }

    @Override
    public int getPrecision() {
        return StudioAnnotationUtil.getInt(annotation(JpaAttributeAnnotation.Column), "precision", 0);
    }

    @Override
    public int getScale() {
        return StudioAnnotationUtil.getInt(annotation(JpaAttributeAnnotation.Column), "scale", 0);
    }

    @Override
    public Map<String, String> getUnknownAnnotations() {
        Map<String, String> result = new LinkedHashMap<>();
        for (PsiAnnotation annotation : field.getAnnotations()) {
            String fqn = annotation.getQualifiedName();
            // Annotations that don't resolve are skipped.
            if (fqn == null || KNOWN_PACKAGES.contains(StringUtil.getPackageName(fqn)) || fqn.startsWith("org.hibernate.")) continue;
            String text = annotation.getText();
            int paren = text.indexOf('(');
            // "@Audited(level = 2)" resolving to my.Audited is stored under "my.Audited" as
            // "my.Audited(level = 2)". Without arguments the value is the name alone.
            result.put(fqn, paren < 0 ? fqn : fqn + text.substring(paren));
        }
        return result;
    }

    @Override
    public PsiElement getPsiElement() {
        return field;
    }

    @Override
    public boolean isId() {
        return has(JpaAttributeAnnotation.Id) || has(JpaAttributeAnnotation.EmbeddedId);
    }

    @Override
    public boolean isEmbedded() {
        return getMappingType() == MappingType.EMBEDDED;
    }

    @Override
    public boolean isMapsId() {
        return has(JpaAttributeAnnotation.MapsId);
    }

    @Override
    public boolean isMandatory() {
        // An id is always mandatory. So is a to-one with optional = false, a column or join column
        // with nullable = false, or any NotNull, NotBlank or NotEmpty from a
        // validation.constraints package.
        if (isId()) return true;
        if (getCardinality() == Cardinality.MANY_TO_ONE || getCardinality() == Cardinality.ONE_TO_ONE) {
            PsiAnnotation association = associationAnnotation();
            if (!StudioAnnotationUtil.getBoolean(association, "optional", true)) return true;
        }
        if (!StudioAnnotationUtil.getBoolean(columnAnnotation(), "nullable", true)) return true;
        for (PsiAnnotation annotation : field.getAnnotations()) {
            String fqn = annotation.getQualifiedName();
            if (fqn != null && (fqn.endsWith("validation.constraints.NotNull") || fqn.endsWith("validation.constraints.NotBlank")
                    || fqn.endsWith("validation.constraints.NotEmpty"))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isUnique() {
        return StudioAnnotationUtil.getBoolean(columnAnnotation(), "unique", false);
    }

    @Override
    public boolean isUpdatable() {
        return StudioAnnotationUtil.getBoolean(columnAnnotation(), "updatable", true);
    }

    @Override
    public boolean isInsertable() {
        return StudioAnnotationUtil.getBoolean(columnAnnotation(), "insertable", true);
    }

    @Override
    public boolean isLob() {
        return has(JpaAttributeAnnotation.Lob);
    }

    @Override
    public boolean isNaturalId() {
        return field.getAnnotation("org.hibernate.annotations.NaturalId") != null;
    }

    @Override
    public boolean isReadOnly() {
        // Read-only only when neither updates nor inserts are allowed.
        return !isUpdatable() && !isInsertable();
    }

    @Override
    public Set<AttributeOverride> getAttributeOverrides(boolean nested) {
        Set<AttributeOverride> result = new LinkedHashSet<>();
        for (AttributeOverride override : readAttributeOverrides(field)) {
            // With nested false, dotted names such as "address.city" are left out.
            if (nested || !override.getName().contains(".")) {
                result.add(override);
            }
        }
        return result;
    }

    /** The @AttributeOverride and @AttributeOverrides of a class or field. */
    static List<AttributeOverride> readAttributeOverrides(PsiModifierListOwner owner) {
        List<PsiAnnotation> annotations = new ArrayList<>();
        PsiAnnotation single = StudioAnnotationUtil.findAnnotation(owner, JpaAttributeAnnotation.AttributeOverride);
        if (single != null) annotations.add(single);
        annotations.addAll(StudioAnnotationUtil.getAnnotations(StudioAnnotationUtil.findAnnotation(owner, JpaAttributeAnnotation.AttributeOverrides), "value"));
        List<AttributeOverride> result = new ArrayList<>();
        for (PsiAnnotation annotation : annotations) {
            List<PsiAnnotation> columns = StudioAnnotationUtil.getAnnotations(annotation, "column");
            // Only the first column annotation of an override is read. Without one, the column
            // fields take their defaults.
            PsiAnnotation column = columns.isEmpty() ? null : columns.get(0);
            AttributeOverride override = new AttributeOverride(StringUtil.notNullize(StudioAnnotationUtil.getString(annotation, "name")),
                    StringUtil.notNullize(StudioAnnotationUtil.getString(column, "name")));
            override.setNullable(StudioAnnotationUtil.getBoolean(column, "nullable", true));
            override.setUnique(StudioAnnotationUtil.getBoolean(column, "unique", false));
            override.setLengthString(StudioAnnotationUtil.getString(column, "length"));
            override.setColumnDefinition(StudioAnnotationUtil.getString(column, "columnDefinition"));
            override.setPrecision(StudioAnnotationUtil.getInt(column, "precision", 0));
            override.setScale(StudioAnnotationUtil.getInt(column, "scale", 0));
            result.add(override);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EntityAttributePsi other && other.field.equals(field) && other.owner.equals(owner);
    }

    @Override
    public int hashCode() {
        // Hashing by field alone agrees with equals, since equal instances share the field.
        return field.hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
