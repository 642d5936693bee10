package com.intellij.jpa.jpb.model.model;

import com.intellij.jpa.jpb.model.util.annotation.JoinTable;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiMember;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * An attribute held in memory: built by code (new columns, copies of PSI attributes, reverse
 * engineering) and edited through its setters.
 */
public class EntityAttributeModel implements EntityAttribute {
    private String name;
    private String column;
    private boolean columnPhysical;
    private Datatype type;
    private Cardinality cardinality;
    private MappingType mappingType = MappingType.DATATYPE;
    private String mappedBy;
    private JoinTable joinTable = JoinTable.NULL_ANNOTATION;
    private Map<String, String> joinColumns = new LinkedHashMap<>();
    private OrderColumn orderColumn;
    private CollectionTable collectionTable;
    private MapKeyColumn mapKeyColumn;
    private Datatype mapKeyType;
    private Datatypes.CollectionDatatype collectionType;
    private SoftDeleteModel softDelete;
    private String columnDefinition;
    private EnumType enumType;
    private TemporalType temporalType;
    private TimeZoneStorageType timeZoneStorageType;
    private String timeZoneColumn;
    private GeneratedStrategy generatedStrategy;
    private String generatorName;
    private String sequenceOrTableGeneratorName;
    private int initialValue = 1;
    private int allocationSize = 50;
    private String length;
    private int precision;
    private int scale;
    private Map<String, String> unknownAnnotations = new LinkedHashMap<>();
    private PsiElement psiElement;
    private Module module;
    private boolean id;
    private boolean embedded;
    private boolean mapsId;
    private boolean mandatory;
    private boolean unique;
    private boolean updatable = true;
    private boolean insertable = true;
    private boolean genericType;
    private boolean lob;
    private boolean naturalId;
    private boolean readOnly;
    private Set<AttributeOverride> attributeOverrides = new LinkedHashSet<>();
    private Object converter;
    private final Map<String, Object> additionalProperties = new LinkedHashMap<>();

    public EntityAttributeModel() {
    }

    public EntityAttributeModel(EntityAttribute source) {
        copyFromWithMemberReference(source);
    }

    public EntityAttributeModel(String name, Datatype type) {
        this.name = name;
        this.type = type;
    }

    public EntityAttributeModel(String name, Datatype type, MappingType mappingType, String column) {
        this.name = name;
        this.type = type;
        this.mappingType = mappingType;
        this.column = column;
    }

    public EntityAttributeModel(String name, Datatype type, MappingType mappingType, String column, Cardinality cardinality) {
        this(name, type, mappingType, column);
        this.cardinality = cardinality;
    }

    /** Copies every value of the source but its PSI element. */
    public void copyFrom(EntityAttribute source) {
        name = source.getName();
        column = source.getColumn();
        // Only another model carries the physical flag. Any other source copies as not physical,
        // so its column name is treated as one naming may still apply to.
        columnPhysical = source instanceof EntityAttributeModel m && m.columnPhysical;
        sequenceGeneratorOnAttribute = source instanceof EntityAttributeModel m && m.sequenceGeneratorOnAttribute;
        type = source.getType();
        cardinality = source.getCardinality();
        mappingType = source.getMappingType();
        mappedBy = source.getMappedBy();
        // A null join table is stored as NULL_ANNOTATION, as in setJoinTable, so callers compare
        // against NULL_ANNOTATION and never see null here.
        joinTable = source.getJoinTable() == null ? JoinTable.NULL_ANNOTATION : source.getJoinTable().copy();
        // Collections are rebuilt, so adding to or removing from this model's maps and sets leaves
        // the source's unchanged.
        joinColumns = new LinkedHashMap<>(source.getJoinColumns());
        // These values are taken as the source returns them. From another model they are the same
        // objects, so a change made through one shows in the other.
        orderColumn = source.getOrderColumn();
        collectionTable = source.getCollectionTable();
        mapKeyColumn = source.getMapKeyColumn();
        mapKeyType = source.getMapKeyType();
        collectionType = source.getCollectionType();
        softDelete = source.getSoftDelete();
        columnDefinition = source.getColumnDefinition();
        enumType = source.getEnumType();
        temporalType = source.getTemporalType();
        timeZoneStorageType = source.getTimeZoneStorageType();
        timeZoneColumn = source.getTimeZoneColumn();
        generatedStrategy = source.getGeneratedStrategy();
        generatorName = source.getGeneratorName();
        sequenceOrTableGeneratorName = source.getSequenceOrTableGeneratorName();
        initialValue = source.getInitialValue();
        allocationSize = source.getAllocationSize();
        length = source.getLength();
        precision = source.getPrecision();
        scale = source.getScale();
        unknownAnnotations = new LinkedHashMap<>(source.getUnknownAnnotations());
        id = source.isId();
        embedded = source.isEmbedded();
        mapsId = source.isMapsId();
        mandatory = source.isMandatory();
        unique = source.isUnique();
        updatable = source.isUpdatable();
        insertable = source.isInsertable();
        genericType = source.isGenericType();
        lob = source.isLob();
        naturalId = source.isNaturalId();
        readOnly = source.isReadOnly();
        // Passing false keeps only what the source gives unnested. For a PSI source that drops
        // overrides with dotted names such as "address.city".
        attributeOverrides = new LinkedHashSet<>(source.getAttributeOverrides(false));
        converter = source.getConverter();
        // additionalProperties is final, so entries are merged into the existing map. Keys not in
        // the source stay, and sources other than a model add nothing.
        if (source instanceof EntityAttributeModel m) {
            additionalProperties.putAll(m.additionalProperties);
        }
    }

    /** Copies every value and keeps pointing at the source's PSI element, so the copy still navigates to the field. */
    public void copyFromWithMemberReference(EntityAttribute source) {
        // copyFrom never touches the PSI element or module, so setting them afterwards is all that
        // makes the copy navigable.
        copyFrom(source);
        psiElement = source.getPsiElement();
        // getModule falls back to the interface default when a model source has none, so the copy
        // stores the resolved module.
        module = source.getModule();
    }

    /** The field or getter the attribute stands for, when it has one. */
    @Nullable
    public PsiMember findMember(Project project) {
        // Null for an element that is not a member or is no longer valid. The project is not
        // consulted.
        if (psiElement instanceof PsiMember member && member.isValid()) {
            return member;
        }
        return null;
    }

    @Override public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    @Override public String getColumn() { return column; }
    /**
     * A plain column name clears the physical flag, so call setColumnPhysical, not this, for a
     * name that must stay as written.
     */
    public void setColumn(String column) {
        this.column = column;
        this.columnPhysical = false;
    }

    /** Sets a column name that is already physical, so no naming strategy applies to it. */
    public void setColumnPhysical(String column) {
        this.column = column;
        this.columnPhysical = true;
    }

    public boolean isColumnPhysical() { return columnPhysical; }

    @Override public Datatype getType() { return type; }
    public void setType(Datatype type) { this.type = type; }

    @Override public Cardinality getCardinality() { return cardinality; }
    public void setCardinality(Cardinality cardinality) { this.cardinality = cardinality; }

    @Override public MappingType getMappingType() { return mappingType; }
    public void setMappingType(MappingType mappingType) { this.mappingType = mappingType; }

    @Override public String getMappedBy() { return mappedBy; }
    public void setMappedBy(String mappedBy) { this.mappedBy = mappedBy; }

    /**
     * The owner is ignored: a model holds one join table whatever entity inherits it.
     */
    @Override public JoinTable getJoinTable(@Nullable Entity owner) { return joinTable; }
    public void setJoinTable(JoinTable joinTable) { this.joinTable = joinTable == null ? JoinTable.NULL_ANNOTATION : joinTable; }

    @Override public Map<String, String> getJoinColumns() { return joinColumns; }
    /**
     * Stored as a copy, so later edits to the caller's map don't reach the model. A null map
     * throws NullPointerException.
     */
    public void setJoinColumns(Map<String, String> joinColumns) { this.joinColumns = new LinkedHashMap<>(joinColumns); }

    @Override public OrderColumn getOrderColumn() { return orderColumn; }
    public void setOrderColumn(OrderColumn orderColumn) { this.orderColumn = orderColumn; }

    @Override public CollectionTable getCollectionTable(@Nullable Entity owner) { return collectionTable; }
    public void setCollectionTable(CollectionTable collectionTable) { this.collectionTable = collectionTable; }

    @Override public MapKeyColumn getMapKeyColumn() { return mapKeyColumn; }
    public void setMapKeyColumn(MapKeyColumn mapKeyColumn) { this.mapKeyColumn = mapKeyColumn; }

    @Override public Datatype getMapKeyType() { return mapKeyType; }
    public void setMapKeyType(Datatype mapKeyType) { this.mapKeyType = mapKeyType; }

    @Override public Datatypes.CollectionDatatype getCollectionType() { return collectionType; }
    public void setCollectionType(Datatypes.CollectionDatatype collectionType) { this.collectionType = collectionType; }

    @Override public SoftDeleteModel getSoftDelete() { return softDelete; }
    public void setSoftDelete(SoftDeleteModel softDelete) { this.softDelete = softDelete; }

    @Override public String getColumnDefinition() { return columnDefinition; }
    public void setColumnDefinition(String columnDefinition) { this.columnDefinition = columnDefinition; }

    @Override public EnumType getEnumType() { return enumType; }
    public void setEnumType(EnumType enumType) { this.enumType = enumType; }

    @Override public TemporalType getTemporalType() { return temporalType; }
    public void setTemporalType(TemporalType temporalType) { this.temporalType = temporalType; }

    @Override public TimeZoneStorageType getTimeZoneStorageType() { return timeZoneStorageType; }
    public void setTimeZoneStorageType(TimeZoneStorageType timeZoneStorageType) { this.timeZoneStorageType = timeZoneStorageType; }

    @Override public String getTimeZoneColumn() { return timeZoneColumn; }
    public void setTimeZoneColumn(String timeZoneColumn) { this.timeZoneColumn = timeZoneColumn; }

    @Override public GeneratedStrategy getGeneratedStrategy() { return generatedStrategy; }
    public void setGeneratedStrategy(GeneratedStrategy generatedStrategy) { this.generatedStrategy = generatedStrategy; }

    @Override public String getGeneratorName() { return generatorName; }
    public void setGeneratorName(String generatorName) { this.generatorName = generatorName; }

    @Override public String getSequenceOrTableGeneratorName() { return sequenceOrTableGeneratorName; }
    public void setSequenceOrTableGeneratorName(String name) { this.sequenceOrTableGeneratorName = name; }

    @Override public int getInitialValue() { return initialValue; }
    public void setInitialValue(int initialValue) { this.initialValue = initialValue; }

    @Override public int getAllocationSize() { return allocationSize; }
    public void setAllocationSize(int allocationSize) { this.allocationSize = allocationSize; }

    @Override public String getLength() { return length; }
    public void setLength(String length) { this.length = length; }

    @Override public int getPrecision() { return precision; }
    public void setPrecision(int precision) { this.precision = precision; }

    @Override public int getScale() { return scale; }
    public void setScale(int scale) { this.scale = scale; }

    /**
     * The live map is returned and there is no setter, so edits go through it.
     */
    @Override public Map<String, String> getUnknownAnnotations() { return unknownAnnotations; }

    @Override public PsiElement getPsiElement() { return psiElement; }
    public void setPsiElement(PsiElement psiElement) { this.psiElement = psiElement; }

    /**
     * Without an explicit module, the interface default decides.
     */
    @Override public Module getModule() { return module != null ? module : EntityAttribute.super.getModule(); }
    public void setModule(Module module) { this.module = module; }

    @Override public boolean isId() { return id; }
    public void setId(boolean id) { this.id = id; }

    @Override public boolean isEmbedded() { return embedded; }
    public void setEmbedded(boolean embedded) { this.embedded = embedded; }

    @Override public boolean isMapsId() { return mapsId; }
    public void setMapsId(boolean mapsId) { this.mapsId = mapsId; }

    @Override public boolean isMandatory() { return mandatory; }
    public void setMandatory(boolean mandatory) { this.mandatory = mandatory; }

    @Override public boolean isUnique() { return unique; }
    public void setUnique(boolean unique) { this.unique = unique; }

    @Override public boolean isUpdatable() { return updatable; }
    public void setUpdatable(boolean updatable) { this.updatable = updatable; }

    @Override public boolean isInsertable() { return insertable; }
    public void setInsertable(boolean insertable) { this.insertable = insertable; }

    @Override public boolean isGenericType() { return genericType; }
    public void setGenericType(boolean genericType) { this.genericType = genericType; }

    @Override public boolean isLob() { return lob; }
    public void setLob(boolean lob) { this.lob = lob; }

    @Override public boolean isNaturalId() { return naturalId; }
    public void setNaturalId(boolean naturalId) { this.naturalId = naturalId; }

    @Override public boolean isReadOnly() { return readOnly; }
    public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }

    /**
     * nested is ignored: the model keeps one flat set.
     */
    @Override public Set<AttributeOverride> getAttributeOverrides(boolean nested) { return attributeOverrides; }
    /**
     * Stored as a copy. A null set throws NullPointerException.
     */
    public void setAttributeOverrides(Set<AttributeOverride> attributeOverrides) { this.attributeOverrides = new LinkedHashSet<>(attributeOverrides); }

    @Override public Object getConverter() { return converter; }
    public void setConverter(Object converter) { this.converter = converter; }

    private boolean sequenceGeneratorOnAttribute;

    /** Whether the attribute carries its own @SequenceGenerator (rather than the class). */
    public boolean getSequenceGeneratorOnAttribute() { return sequenceGeneratorOnAttribute; }
    public void setSequenceGeneratorOnAttribute(boolean value) { this.sequenceGeneratorOnAttribute = value; }

    /** Values other parts keep with the attribute (reverse engineering keeps the column's SQL type here). */
    public Map<String, Object> getAdditionalProperties() { return additionalProperties; }

    @Override
    public String toString() {
        // For name "title" and column "TITLE" this gives "title (TITLE)". With no column it gives
        // "title".
        return name + (column != null ? " (" + column + ")" : "");
    }
}
