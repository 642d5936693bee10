package com.intellij.jpa.jpb.model.model;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * An entity held in memory (not read from a class): what the code building it sets.
 */
public abstract class BaseEntity implements Entity {
    private String className;
    private String packageName;
    private String name;
    private final List<EntityAttribute> attributes = new ArrayList<>();
    private Entity parent;
    private String parentFqn;
    private SoftDeleteModel softDelete;
    private String discriminator;
    private String discriminatorColumnName;
    private DiscriminatorType discriminatorType;
    /**
     * "31" is JPA's default discriminator column length, held as text like a value written in an
     * annotation.
     */
    private String discriminatorLength = "31";
    private Module module;
    private boolean mappedSuperclass;
    private boolean embeddable;
    /**
     * An entity counts as persistent until it is marked as a mapped superclass or an embeddable.
     */
    private boolean persistentEntity = true;
    private boolean audited;
    private boolean immutable;
    private final Set<AttributeOverride> attributeOverrides = new LinkedHashSet<>();
    private InheritanceType inheritanceType;
    private String table;
    private String schema;
    private String catalog;
    private final List<Index> indexes = new ArrayList<>();
    private final List<Index> uniqueConstraints = new ArrayList<>();
    private final List<String> primaryKeyJoinColumnNames = new ArrayList<>();
    private String primaryKeyReferencedColumnName;
    private final List<NamedQuery> namedQueries = new ArrayList<>();
    private String comment;
    private String idClassFqn;
    private SequenceGenerator sequenceGenerator;

    protected BaseEntity(String className, String packageName) {
        this.className = className;
        // A null package becomes "", so getFqn gives the bare class name for the default package.
        this.packageName = packageName == null ? "" : packageName;
    }

    @Override public String getFqn() { return StringUtil.getQualifiedName(packageName, className); }
    @Override public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    @Override public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    @Override public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * The live list is returned. Collections here have no setters; callers fill them through the
     * getters.
     */
    @Override public List<EntityAttribute> getAttributes() { return attributes; }
    public void addAttribute(EntityAttribute attribute) { attributes.add(attribute); }
    @Override public Entity getParent() { return parent; }
    public void setParent(Entity parent) { this.parent = parent; }
    /**
     * A set parent wins over parentFqn. parentFqn is used only while the parent is known by name
     * alone.
     */
    @Override public String getParentFqn() { return parent != null ? parent.getFqn() : parentFqn; }
    public void setParentFqn(String parentFqn) { this.parentFqn = parentFqn; }
    @Override public SoftDeleteModel getSoftDelete() { return softDelete; }
    public void setSoftDelete(SoftDeleteModel softDelete) { this.softDelete = softDelete; }
    @Override public String getDiscriminator() { return discriminator; }
    public void setDiscriminator(String discriminator) { this.discriminator = discriminator; }
    @Override public String getDiscriminatorColumnName() { return discriminatorColumnName; }
    public void setDiscriminatorColumnName(String name) { this.discriminatorColumnName = name; }
    @Override public DiscriminatorType getDiscriminatorType() { return discriminatorType; }
    public void setDiscriminatorType(DiscriminatorType type) { this.discriminatorType = type; }
    @Override public String getDiscriminatorLength() { return discriminatorLength; }
    public void setDiscriminatorLength(String length) { this.discriminatorLength = length; }
    @Override public Module getModule() { return module; }
    public void setModule(Module module) { this.module = module; }
    /**
     * Built in memory, so there is no class to return.
     */
    @Override public PsiClass getPsiClass() { return null; }
    @Override public boolean isMappedSuperclass() { return mappedSuperclass; }
    /**
     * Marking it as a mapped superclass also clears persistentEntity. Passing false leaves
     * persistentEntity as it is, and a later setPersistentEntity(true) sets it again.
     */
    public void setMappedSuperclass(boolean value) { this.mappedSuperclass = value; if (value) persistentEntity = false; }
    @Override public boolean isEmbeddable() { return embeddable; }
    /**
     * Same rule as for mapped superclasses: true clears persistentEntity, false leaves it.
     */
    public void setEmbeddable(boolean value) { this.embeddable = value; if (value) persistentEntity = false; }
    @Override public boolean isPersistentEntity() { return persistentEntity; }
    public void setPersistentEntity(boolean value) { this.persistentEntity = value; }
    @Override public boolean isAudited() { return audited; }
    public void setAudited(boolean audited) { this.audited = audited; }
    @Override public boolean isImmutable() { return immutable; }
    public void setImmutable(boolean immutable) { this.immutable = immutable; }
    @Override public Set<AttributeOverride> getAttributeOverrides() { return attributeOverrides; }
    @Override public InheritanceType getInheritanceType() { return inheritanceType; }
    public void setInheritanceType(InheritanceType inheritanceType) { this.inheritanceType = inheritanceType; }
    @Override public String getTable() { return table; }
    public void setTable(String table) { this.table = table; }
    @Override public String getSchema() { return schema; }
    public void setSchema(String schema) { this.schema = schema; }
    @Override public String getCatalog() { return catalog; }
    public void setCatalog(String catalog) { this.catalog = catalog; }
    @Override public List<Index> getIndexes() { return indexes; }
    @Override public List<Index> getUniqueConstraints() { return uniqueConstraints; }
    @Override public List<String> getPrimaryKeyJoinColumnNames() { return primaryKeyJoinColumnNames; }
    @Override public String getPrimaryKeyReferencedColumnName() { return primaryKeyReferencedColumnName; }
    public void setPrimaryKeyReferencedColumnName(String name) { this.primaryKeyReferencedColumnName = name; }
    @Override public List<NamedQuery> getNamedQueries() { return namedQueries; }
    @Override public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    @Override public String getIdClassFqn() { return idClassFqn; }
    public void setIdClassFqn(String idClassFqn) { this.idClassFqn = idClassFqn; }
    @Override public SequenceGenerator getSequenceGenerator() { return sequenceGenerator; }
    public void setSequenceGenerator(SequenceGenerator sequenceGenerator) { this.sequenceGenerator = sequenceGenerator; }

    @Override
    public boolean equals(Object o) {
        // Equal only for the same concrete class and fqn; no other field counts. Renaming the
        // class or package changes equality and the hash, so do not rename an entity while it sits
        // in a hash set or map.
        return o instanceof BaseEntity other && getClass() == other.getClass() && Objects.equals(getFqn(), other.getFqn());
    }

    @Override
    public int hashCode() {
        // Uses the same fqn as equals, so equal entities share a hash.
        return Objects.hashCode(getFqn());
    }

    @Override
    public String toString() {
        // The fqn is the display text.
        return getFqn();
    }
}
