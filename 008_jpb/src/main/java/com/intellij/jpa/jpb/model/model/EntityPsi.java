package com.intellij.jpa.jpb.model.model;

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.HibernateEnversAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation;
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiModificationTracker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * An entity read from its class: the JPA (jakarta or javax) and Hibernate annotations on the class
 * and on its fields. One instance per class until the code changes.
 */
public class EntityPsi implements Entity {
    private final PsiClass psiClass;
    /**
     * Null until the first getAttributes call, then kept for this instance's lifetime.
     */
    private List<EntityAttribute> attributes;

    protected EntityPsi(PsiClass psiClass) {
        this.psiClass = psiClass;
    }

    /**
     * Cached on the class and dropped on any PSI change, so the attribute list is rebuilt after
     * edits. A rebuilt instance still equals the old one by fqn.
     */
    public static EntityPsi getInstance(@NotNull PsiClass psiClass) {
        return CachedValuesManager.getCachedValue(psiClass, () ->
                CachedValueProvider.Result.create(new EntityPsi(psiClass), PsiModificationTracker.MODIFICATION_COUNT));
    }

    @NotNull
    @Override
    public PsiClass getPsiClass() {
        return psiClass;
    }

    private PsiAnnotation annotation(JpaEntityAnnotation descriptor) {
        return StudioAnnotationUtil.findAnnotation(psiClass, descriptor);
    }

    @Override
    public String getFqn() {
        return psiClass.getQualifiedName();
    }

    @Override
    public String getPackageName() {
        String fqn = getFqn();
        String name = getClassName();
        // Cuts the class name and its dot off the fqn: "com.a.Outer.Inner" minus "Outer.Inner"
        // gives "com.a". A null fqn or one no longer than the name gives "".
        return fqn == null || fqn.length() <= name.length() ? "" : fqn.substring(0, fqn.length() - name.length() - 1);
    }

    @Override
    public String getClassName() {
        // Nested classes are prefixed with each enclosing class, giving "Outer.Inner". A null name
        // starts as "".
        StringBuilder name = new StringBuilder(Objects.requireNonNullElse(psiClass.getName(), ""));
        for (PsiClass outer = psiClass.getContainingClass(); outer != null; outer = outer.getContainingClass()) {
            name.insert(0, outer.getName() + ".");
        }
        return name.toString();
    }

    @Override
    public String getName() {
        String name = StudioAnnotationUtil.getString(annotation(JpaEntityAnnotation.Entity), "name");
        // An empty @Entity name counts as none, so getEntityName falls back to the class name.
        return StringUtil.isEmpty(name) ? null : name;
    }

    /** The entity name JPA uses: that of @Entity, else the unqualified class name. */
    @Override
    public String getEntityName() {
        String name = getName();
        return name != null ? name : psiClass.getName();
    }

    /**
     * Built once, under the instance lock, so concurrent callers get the same list. Only fields
     * declared in this class are read.
     */
    @Override
    public synchronized List<EntityAttribute> getAttributes() {
        if (attributes == null) {
            List<EntityAttribute> result = new ArrayList<>();
            for (PsiField field : psiClass.getFields()) {
                if (isPersistentField(field)) {
                    result.add(new EntityAttributePsi(this, field));
                }
            }
            attributes = result;
        }
        return attributes;
    }

    private static boolean isPersistentField(PsiField field) {
        // Static fields, transient fields and fields annotated @Transient are left out.
        return !field.hasModifierProperty(PsiModifier.STATIC)
                && !field.hasModifierProperty(PsiModifier.TRANSIENT)
                && StudioAnnotationUtil.findAnnotation(field, JpaAttributeAnnotation.Transient) == null;
    }

    /**
     * Returns the first attribute with this name, or null if none matches.
     */
    public EntityAttribute findAttribute(String name) {
        for (EntityAttribute attribute : getAllAttributes()) {
            if (attribute.getName().equals(name)) {
                return attribute;
            }
        }
        return null;
    }

    @Override
    public SoftDeleteModel getSoftDelete() {
        // Looked up by the Hibernate annotation name only; null means no soft delete.
        PsiAnnotation softDelete = psiClass.getAnnotation("org.hibernate.annotations.SoftDelete");
        if (softDelete == null) {
            return null;
        }
        return new SoftDeleteModel(StudioAnnotationUtil.getString(softDelete, "columnName"), StudioAnnotationUtil.getEnumName(softDelete, "strategy"));
    }

    @Override
    public String getDiscriminator() {
        return StudioAnnotationUtil.getString(annotation(JpaEntityAnnotation.DiscriminatorValue), "value");
    }

    /** Whether the class declares @DiscriminatorColumn. */
    public boolean hasDiscriminatorColumn() {
        return annotation(JpaEntityAnnotation.DiscriminatorColumn) != null;
    }

    @Override
    public String getDiscriminatorColumnName() {
        return StudioAnnotationUtil.getString(annotation(JpaEntityAnnotation.DiscriminatorColumn), "name");
    }

    @Override
    public DiscriminatorType getDiscriminatorType() {
        String type = StudioAnnotationUtil.getEnumName(annotation(JpaEntityAnnotation.DiscriminatorColumn), "discriminatorType");
        // valueOf throws if the enum name is not a DiscriminatorType constant.
        return type == null ? null : DiscriminatorType.valueOf(type);
    }

    @Override
    public String getDiscriminatorLength() {
        String length = StudioAnnotationUtil.getString(annotation(JpaEntityAnnotation.DiscriminatorColumn), "length");
        // With no length, or no @DiscriminatorColumn at all, this gives "31", JPA's default
        // discriminator length.
        return length == null ? "31" : length;
    }

    @Override
    public Module getModule() {
        return ModuleUtilCore.findModuleForPsiElement(psiClass);
    }

    @Override
    public boolean isMappedSuperclass() {
        return annotation(JpaEntityAnnotation.MappedSuperclass) != null;
    }

    @Override
    public boolean isEmbeddable() {
        return annotation(JpaEntityAnnotation.Embeddable) != null;
    }

    @Override
    public boolean isPersistentEntity() {
        return annotation(JpaEntityAnnotation.Entity) != null;
    }

    @Override
    public boolean isAudited() {
        return StudioAnnotationUtil.findAnnotation(psiClass, HibernateEnversAnnotation.Audited) != null;
    }

    @Override
    public boolean isImmutable() {
        return psiClass.getAnnotation("org.hibernate.annotations.Immutable") != null;
    }

    @Override
    public Set<AttributeOverride> getAttributeOverrides() {
        return new LinkedHashSet<>(EntityAttributePsi.readAttributeOverrides(psiClass));
    }

    @Override
    public Entity getParent() {
        PsiClass superClass = psiClass.getSuperClass();
        // Object or no superclass ends the walk.
        if (superClass == null || "java.lang.Object".equals(superClass.getQualifiedName())) {
            return null;
        }
        EntityPsi parent = getInstance(superClass);
        // Entities, mapped superclasses and embeddables count as parents. Plain classes are
        // skipped by recursing upward.
        if (parent.isPersistentEntity() || parent.isMappedSuperclass() || parent.isEmbeddable()) {
            return parent;
        }
        // a plain class in between: its own entity or mapped superclass ancestors still count
        return parent.getParent();
    }

    @Override
    public InheritanceType getInheritanceType() {
        PsiAnnotation inheritance = annotation(JpaEntityAnnotation.Inheritance);
        if (inheritance == null) {
            return null;
        }
        String strategy = StudioAnnotationUtil.getEnumName(inheritance, "strategy");
        // Null without @Inheritance. An @Inheritance with no strategy means SINGLE_TABLE, JPA's
        // default.
        return strategy == null ? InheritanceType.SINGLE_TABLE : InheritanceType.valueOf(strategy);
    }

    @Override
    public String getTable() {
        String name = StudioAnnotationUtil.getString(annotation(JpaEntityAnnotation.Table), "name");
        if (!StringUtil.isEmpty(name)) {
            return name;
        }
        // Without a @Table name, an entity's table is its entity name. Mapped superclasses and
        // embeddables get null.
        return isPersistentEntity() ? getEntityName() : null;
    }

    @Override
    public String getSchema() {
        return StudioAnnotationUtil.getString(annotation(JpaEntityAnnotation.Table), "schema");
    }

    @Override
    public String getCatalog() {
        return StudioAnnotationUtil.getString(annotation(JpaEntityAnnotation.Table), "catalog");
    }

    @Override
    public List<Index> getIndexes() {
        List<Index> result = new ArrayList<>();
        for (PsiAnnotation index : StudioAnnotationUtil.getAnnotations(annotation(JpaEntityAnnotation.Table), "indexes")) {
            String columnList = StringUtil.notNullize(StudioAnnotationUtil.getString(index, "columnList"));
            // Splits on commas, trims and drops blanks: "a, b,,c " gives [a, b, c]. A missing
            // columnList gives no columns.
            List<String> columns = Arrays.stream(columnList.split(",")).map(String::trim).filter(s -> !s.isEmpty()).toList();
            // A missing unique attribute reads as false.
            result.add(new Index(StudioAnnotationUtil.getString(index, "name"), columns, StudioAnnotationUtil.getBoolean(index, "unique", false)));
        }
        return result;
    }

    @Override
    public List<Index> getUniqueConstraints() {
        List<Index> result = new ArrayList<>();
        for (PsiAnnotation constraint : StudioAnnotationUtil.getAnnotations(annotation(JpaEntityAnnotation.Table), "uniqueConstraints")) {
            // Unique constraints are always marked unique.
            result.add(new Index(StudioAnnotationUtil.getString(constraint, "name"), StudioAnnotationUtil.getStrings(constraint, "columnNames"), true));
        }
        return result;
    }

    private List<PsiAnnotation> primaryKeyJoinColumns() {
        PsiAnnotation single = annotation(JpaEntityAnnotation.PrimaryKeyJoinColumn);
        // A single @PrimaryKeyJoinColumn wins; the @PrimaryKeyJoinColumns container is read only
        // without it.
        if (single != null) {
            return List.of(single);
        }
        return StudioAnnotationUtil.getAnnotations(annotation(JpaEntityAnnotation.PrimaryKeyJoinColumns), "value");
    }

    @Override
    public List<String> getPrimaryKeyJoinColumnNames() {
        List<String> result = new ArrayList<>();
        for (PsiAnnotation column : primaryKeyJoinColumns()) {
            String name = StudioAnnotationUtil.getString(column, "name");
            // Unnamed join columns are skipped, so the list may be shorter than the annotations.
            if (!StringUtil.isEmpty(name)) {
                result.add(name);
            }
        }
        return result;
    }

    @Override
    public String getPrimaryKeyReferencedColumnName() {
        List<PsiAnnotation> columns = primaryKeyJoinColumns();
        // Only the first join column's referenced column is reported.
        return columns.isEmpty() ? null : StudioAnnotationUtil.getString(columns.get(0), "referencedColumnName");
    }

    @Override
    public List<NamedQuery> getNamedQueries() {
        List<PsiAnnotation> queries = new ArrayList<>();
        PsiAnnotation single = annotation(JpaEntityAnnotation.NamedQuery);
        if (single != null) {
            queries.add(single);
        }
        // The single @NamedQuery comes first, then the container's entries in order.
        queries.addAll(StudioAnnotationUtil.getAnnotations(annotation(JpaEntityAnnotation.NamedQueries), "value"));
        List<NamedQuery> result = new ArrayList<>();
        for (PsiAnnotation query : queries) {
            String lockMode = StudioAnnotationUtil.getEnumName(query, "lockMode");
            result.add(new NamedQuery(StudioAnnotationUtil.getString(query, "name"), StudioAnnotationUtil.getString(query, "query"),
                    lockMode == null ? LockModeType.NONE : LockModeType.valueOf(lockMode)));
        }
        return result;
    }

    @Override
    public String getComment() {
        return StudioAnnotationUtil.getStringAttributeValue(psiClass, "org.hibernate.annotations.Comment", "value");
    }

    @Override
    public String getIdClassFqn() {
        return StudioAnnotationUtil.getClassFqn(annotation(JpaEntityAnnotation.IdClass), "value");
    }

    @Override
    public SequenceGenerator getSequenceGenerator() {
        return EntityAttributePsi.readSequenceGenerator(StudioAnnotationUtil.findAnnotation(psiClass, JpaAttributeAnnotation.SequenceGenerator));
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the class is the same, or when both fqns are equal and not null. Classes
        // without an fqn equal only themselves.
        return o instanceof EntityPsi other && (other.psiClass == psiClass || Objects.equals(getFqn(), other.getFqn()) && getFqn() != null);
    }

    @Override
    public int hashCode() {
        // Same class means same fqn, so equal instances hash alike.
        return Objects.hashCode(getFqn());
    }

    @Override
    public String toString() {
        return getFqn();
    }
}
