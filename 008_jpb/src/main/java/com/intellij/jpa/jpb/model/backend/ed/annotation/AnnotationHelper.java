package com.intellij.jpa.jpb.model.backend.ed.annotation;

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AbstractDynamicAttributeAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AnnotationDescriptor;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AttributeOverridesAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEnum;
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel;
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModelBuilder;
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ReferenceParameter;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.util.HProjectUtils;
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiModifierListOwner;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The annotations an entity attribute is written with, and which validation libraries the
 * project has.
 */
public final class AnnotationHelper {
    private final Project project;

    public AnnotationHelper(Project project) {
        this.project = project;
    }

    public static AnnotationHelper getInstance(Project project) {
        // One instance per project, held as a project service.
        return project.getService(AnnotationHelper.class);
    }

    /** For each validation library, whether its constraint annotations are on the class path. */
    public static Map<ValidationLibrary, Boolean> loadValidationLibraryInfo(Project project, @Nullable Module module) {
        Map<ValidationLibrary, Boolean> result = new EnumMap<>(ValidationLibrary.class);
        for (ValidationLibrary library : ValidationLibrary.values()) {
            boolean present = library.getBasePackages().stream()
                    .anyMatch(p -> HProjectUtils.isClassAvailableInLibraries(project, module, p + (p.startsWith("org.hibernate") ? ".constraints.Length" : ".NotNull")));
            result.put(library, present);
        }
        return result;
    }

    /**
     * The generators of attribute annotations by simple name. Writers go through them in reverse,
     * so the last here comes first on the field: @Id, @GeneratedValue, relations, @JoinColumn,
     * ..., @Column.
     */
    public Map<String, AbstractDynamicAttributeAnnotation> getAttrAnnotations(@Nullable Module module) {
        // Keyed by the descriptor's simple name, so two generators with the same simple name would
        // keep the first's position and the second's instance. AssociationAnnotation is keyed as
        // ManyToOne although it writes any of four association annotations.
        Map<String, AbstractDynamicAttributeAnnotation> result = new LinkedHashMap<>();
        for (AbstractDynamicAttributeAnnotation a : new AbstractDynamicAttributeAnnotation[]{
                new ColumnAnnotation(), new SimpleAnnotation(JpaAttributeAnnotation.Version, (attr, entity) -> declared(attr, JpaAttributeAnnotation.Version)),
                new AttributeOverridesAnnotation(), new CollectionTableAnnotation(), new SimpleAnnotation(JpaAttributeAnnotation.ElementCollection,
                (attr, entity) -> attr.getMappingType() == EntityAttribute.MappingType.ELEMENT_COLLECTION),
                new SimpleAnnotation(JpaAttributeAnnotation.Embedded, (attr, entity) -> attr.isEmbedded() && !attr.isId()),
                new TemporalAnnotation(), new SimpleAnnotation(JpaAttributeAnnotation.Lob, (attr, entity) -> attr.isLob()),
                new EnumeratedAnnotation(), new JoinTableAnnotation(), new JoinColumnAnnotation(), new AssociationAnnotation(), new SequenceGeneratorAnnotation(), new GeneratedValueAnnotation(),
                new SimpleAnnotation(JpaAttributeAnnotation.EmbeddedId, (attr, entity) -> attr.isId() && attr.isEmbedded()),
                new SimpleAnnotation(JpaAttributeAnnotation.Id, (attr, entity) -> attr.isId() && !attr.isEmbedded())}) {
            result.put(a.getDescriptor().getSimpleName(), a);
        }
        return result;
    }

    /** Whether the attribute's field carries the annotation (read from source, the model fills in JPA's defaults where it does not). */
    private static boolean declared(EntityAttribute attribute, AnnotationDescriptor descriptor) {
        // False for attributes without a PSI element, or whose element has no modifier list.
        return attribute.getPsiElement() instanceof PsiModifierListOwner owner && StudioAnnotationUtil.findAnnotation(owner, descriptor) != null;
    }

    private static String enumEntry(Project project, Entity entity, JpaEnum jpaEnum, String entry) {
        // The enum constant's qualified name is resolved against the entity's module.
        return jpaEnum.getEnumEntryFqn(project, entity.getModule(), entry);
    }

    /** An annotation without parameters, written when the condition holds. */
    private static final class SimpleAnnotation extends AbstractDynamicAttributeAnnotation {
        private final java.util.function.BiPredicate<EntityAttribute, Entity> condition;

        SimpleAnnotation(AnnotationDescriptor descriptor, java.util.function.BiPredicate<EntityAttribute, Entity> condition) {
            super(descriptor);
            this.condition = condition;
        }

        @Override
        public boolean isInsert(@NotNull EntityAttribute attribute, @NotNull Entity entity) {
            return condition.test(attribute, entity);
        }

        @Override
        public AnnotationModel generateModel(EntityAttribute attr, Entity entity, Project project) {
            return AnnotationModel.builder(getFqn(project, entity.getModule())).build();
        }
    }

    /** @GeneratedValue(strategy = ..., generator = ...) of a generated id. */
    private static final class GeneratedValueAnnotation extends AbstractDynamicAttributeAnnotation {
        GeneratedValueAnnotation() {
            super(JpaAttributeAnnotation.GeneratedValue);
        }

        @Override
        public boolean isInsert(@NotNull EntityAttribute attribute, @NotNull Entity entity) {
            // Only generated ids get @GeneratedValue.
            return attribute.isId() && attribute.getGeneratedStrategy() != null;
        }

        @Override
        public AnnotationModel generateModel(EntityAttribute attr, Entity entity, Project project) {
            AnnotationModelBuilder builder = AnnotationModel.builder(getFqn(project, entity.getModule()));
            EntityAttribute.GeneratedStrategy strategy = attr.getGeneratedStrategy();
            // AUTO is JPA's default strategy and is not written.
            if (strategy != EntityAttribute.GeneratedStrategy.AUTO) {
                builder.add("strategy", new ReferenceParameter(enumEntry(project, entity, JpaEnum.GenerationType, strategy.name())));
            }
            if (!StringUtil.isEmpty(attr.getGeneratorName())) {
                builder.add("generator", attr.getGeneratorName());
            }
            return builder.build();
        }
    }

    /** The @SequenceGenerator the attribute's field declares (name, sequence name, and the values that differ from JPA's defaults). */
    private static final class SequenceGeneratorAnnotation extends AbstractDynamicAttributeAnnotation {
        SequenceGeneratorAnnotation() {
            super(JpaAttributeAnnotation.SequenceGenerator);
        }

        @Override
        public boolean isInsert(@NotNull EntityAttribute attribute, @NotNull Entity entity) {
            // Written only when the field already declares one, which is also why generateModel
            // finds the annotation on the attribute's element.
            return declared(attribute, getDescriptor());
        }

        @Override
        public AnnotationModel generateModel(EntityAttribute attr, Entity entity, Project project) {
            PsiAnnotation declared = StudioAnnotationUtil.findAnnotation((PsiModifierListOwner) attr.getPsiElement(), getDescriptor());
            AnnotationModelBuilder builder = AnnotationModel.builder(getFqn(project, entity.getModule()))
                    .add("name", StringUtil.notNullize(StudioAnnotationUtil.getString(declared, "name")));
            if (!StringUtil.isEmpty(attr.getSequenceOrTableGeneratorName())) builder.add("sequenceName", attr.getSequenceOrTableGeneratorName());
            // JPA's defaults are an initial value of 1 and an allocation size of 50, so these are
            // written only when they differ.
            if (attr.getInitialValue() != 1) builder.add("initialValue", attr.getInitialValue());
            if (attr.getAllocationSize() != 50) builder.add("allocationSize", attr.getAllocationSize());
            return builder.build();
        }
    }

    /** @ManyToOne / @OneToOne / @OneToMany / @ManyToMany with mappedBy, lazy to-one fetch and optional = false. */
    private static final class AssociationAnnotation extends AbstractDynamicAttributeAnnotation {
        AssociationAnnotation() {
            super(JpaAttributeAnnotation.ManyToOne);
        }

        @Override
        public boolean isInsert(@NotNull EntityAttribute attribute, @NotNull Entity entity) {
            // isInsert excludes a null cardinality, which the switch in generateModel relies on.
            return attribute.getMappingType() == EntityAttribute.MappingType.ASSOCIATION && attribute.getCardinality() != null;
        }

        @Override
        public AnnotationModel generateModel(EntityAttribute attr, Entity entity, Project project) {
            JpaAttributeAnnotation descriptor = switch (attr.getCardinality()) {
                case ONE_TO_ONE -> JpaAttributeAnnotation.OneToOne;
                case ONE_TO_MANY -> JpaAttributeAnnotation.OneToMany;
                case MANY_TO_ONE -> JpaAttributeAnnotation.ManyToOne;
                case MANY_TO_MANY -> JpaAttributeAnnotation.ManyToMany;
            };
            AnnotationModelBuilder builder = AnnotationModel.builder(descriptor.getFqn(project, entity.getModule()));
            boolean toOne = !attr.getCardinality().isMany();
            if (toOne) {
                // Every to-one association is written LAZY, overriding JPA's EAGER default for
                // to-one.
                builder.add("fetch", new ReferenceParameter(enumEntry(project, entity, JpaEnum.FetchType, "LAZY")));
                // optional = false only on the owning side of a mandatory to-one.
                if (attr.isMandatory() && attr.getMappedBy() == null) {
                    builder.add("optional", false);
                }
            }
            if (!StringUtil.isEmpty(attr.getMappedBy())) {
                builder.add("mappedBy", attr.getMappedBy());
            }
            return builder.build();
        }
    }

    /** @JoinColumn(name = ..., nullable = false) of an owning to-one association or a one-to-many with its own join column; @JoinColumns of several. */
    private static final class JoinColumnAnnotation extends AbstractDynamicAttributeAnnotation {
        JoinColumnAnnotation() {
            super(JpaAttributeAnnotation.JoinColumn);
        }

        @Override
        public boolean isInsert(@NotNull EntityAttribute attribute, @NotNull Entity entity) {
            EntityAttribute.Cardinality cardinality = attribute.getCardinality();
            // Not for many-to-many, for the inverse side (mappedBy set), or without a column name.
            return attribute.getMappingType() == EntityAttribute.MappingType.ASSOCIATION && cardinality != null && cardinality != EntityAttribute.Cardinality.MANY_TO_MANY
                    && attribute.getMappedBy() == null && !StringUtil.isEmpty(attribute.getColumn());
        }

        @Override
        public AnnotationModel generateModel(EntityAttribute attr, Entity entity, Project project) {
            // Several join columns, given as name to referenced name, become
            // @JoinColumns({@JoinColumn(name = a, referencedColumnName = x), ...}); nullable is
            // not written in that form.
            if (attr.getJoinColumns().size() > 1) {
                java.util.List<com.intellij.jpa.jpb.model.util.annotation.JoinColumn> columns = new java.util.ArrayList<>();
                attr.getJoinColumns().forEach((name, referenced) -> columns.add(new com.intellij.jpa.jpb.model.util.annotation.JoinColumn(name, referenced)));
                return AnnotationModel.builder(JpaAttributeAnnotation.JoinColumns.getFqn(project, entity.getModule()))
                        .add("value", JoinTableAnnotation.joinColumns(getFqn(project, entity.getModule()), columns)).build();
            }
            AnnotationModelBuilder builder = AnnotationModel.builder(getFqn(project, entity.getModule())).add("name", attr.getColumn());
            if (attr.isMandatory()) {
                builder.add("nullable", false);
            }
            return builder.build();
        }
    }

    /** @JoinTable(name, joinColumns, inverseJoinColumns) of the owning side of a to-many association: a model's many-to-many that names its join table, or a declared one. */
    private static final class JoinTableAnnotation extends AbstractDynamicAttributeAnnotation {
        JoinTableAnnotation() {
            super(JpaAttributeAnnotation.JoinTable);
        }

        @Override
        public boolean isInsert(@NotNull EntityAttribute attribute, @NotNull Entity entity) {
            // The inverse side of a to-many never gets a join table.
            if (attribute.getCardinality() == null || !attribute.getCardinality().isMany() || attribute.getMappedBy() != null) return false;
            // From source a declared @JoinTable is needed; from the model a many-to-many is
            // enough.
            if (!(attribute instanceof com.intellij.jpa.jpb.model.model.EntityAttributeModel && attribute.getCardinality() == EntityAttribute.Cardinality.MANY_TO_MANY)
                    && !declared(attribute, getDescriptor())) return false;
            com.intellij.jpa.jpb.model.util.annotation.JoinTable joinTable = attribute.getJoinTable(entity);
            // NULL_ANNOTATION stands for no join table, so it counts as absent like null.
            return joinTable != null && joinTable != com.intellij.jpa.jpb.model.util.annotation.JoinTable.NULL_ANNOTATION && !StringUtil.isEmpty(joinTable.getName());
        }

        @Override
        public AnnotationModel generateModel(EntityAttribute attr, Entity entity, Project project) {
            com.intellij.jpa.jpb.model.util.annotation.JoinTable joinTable = attr.getJoinTable(entity);
            String joinColumnFqn = JpaAttributeAnnotation.JoinColumn.getFqn(project, entity.getModule());
            AnnotationModelBuilder builder = AnnotationModel.builder(getFqn(project, entity.getModule())).add("name", joinTable.getName());
            builder.add("joinColumns", joinColumns(joinColumnFqn, joinTable.getJoinColumns()));
            builder.add("inverseJoinColumns", joinColumns(joinColumnFqn, joinTable.getInverseJoinColumns()));
            return builder.build();
        }

        private static com.intellij.jpa.jpb.model.core.backend.ed.annotation.ArrayParameter joinColumns(
                String fqn, java.util.List<com.intellij.jpa.jpb.model.util.annotation.JoinColumn> columns) {
            java.util.List<com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationParameter> values = new java.util.ArrayList<>();
            for (com.intellij.jpa.jpb.model.util.annotation.JoinColumn column : columns) {
                AnnotationModelBuilder columnBuilder = AnnotationModel.builder(fqn).add("name", column.getName());
                if (!StringUtil.isEmpty(column.getReferencedColumnName())) columnBuilder.add("referencedColumnName", column.getReferencedColumnName());
                values.add(columnBuilder.build());
            }
            return new com.intellij.jpa.jpb.model.core.backend.ed.annotation.ArrayParameter(values);
        }
    }

    /** @CollectionTable(name, joinColumns) of an element collection that declares it. */
    private static final class CollectionTableAnnotation extends AbstractDynamicAttributeAnnotation {
        CollectionTableAnnotation() {
            super(JpaAttributeAnnotation.CollectionTable);
        }

        @Override
        public boolean isInsert(@NotNull EntityAttribute attribute, @NotNull Entity entity) {
            // Written only for element collections whose field already declares @CollectionTable.
            return attribute.getMappingType() == EntityAttribute.MappingType.ELEMENT_COLLECTION && declared(attribute, getDescriptor());
        }

        @Override
        public AnnotationModel generateModel(EntityAttribute attr, Entity entity, Project project) {
            com.intellij.jpa.jpb.model.model.CollectionTable collectionTable = attr.getCollectionTable(entity);
            return AnnotationModel.builder(getFqn(project, entity.getModule())).add("name", collectionTable.getName())
                    .add("joinColumns", JoinTableAnnotation.joinColumns(JpaAttributeAnnotation.JoinColumn.getFqn(project, entity.getModule()), collectionTable.getJoinColumns()))
                    .build();
        }
    }

    /** @Enumerated(EnumType.STRING) (ORDINAL is JPA's default and written only when set). */
    private static final class EnumeratedAnnotation extends AbstractDynamicAttributeAnnotation {
        EnumeratedAnnotation() {
            super(JpaAttributeAnnotation.Enumerated);
        }

        @Override
        public boolean isInsert(@NotNull EntityAttribute attribute, @NotNull Entity entity) {
            // Only enum attributes with an enum type set get @Enumerated, and it is written with
            // that type.
            return attribute.getMappingType() == EntityAttribute.MappingType.ENUM && attribute.getEnumType() != null;
        }

        @Override
        public AnnotationModel generateModel(EntityAttribute attr, Entity entity, Project project) {
            return AnnotationModel.builder(getFqn(project, entity.getModule()))
                    .add("value", new ReferenceParameter(enumEntry(project, entity, JpaEnum.EnumType, attr.getEnumType().name()))).build();
        }
    }

    /** @Temporal(TemporalType.X). */
    private static final class TemporalAnnotation extends AbstractDynamicAttributeAnnotation {
        TemporalAnnotation() {
            super(JpaAttributeAnnotation.Temporal);
        }

        @Override
        public boolean isInsert(@NotNull EntityAttribute attribute, @NotNull Entity entity) {
            // Any attribute with a temporal type gets @Temporal, whatever its mapping type.
            return attribute.getTemporalType() != null;
        }

        @Override
        public AnnotationModel generateModel(EntityAttribute attr, Entity entity, Project project) {
            return AnnotationModel.builder(getFqn(project, entity.getModule()))
                    .add("value", new ReferenceParameter(enumEntry(project, entity, JpaEnum.TemporalType, attr.getTemporalType().name()))).build();
        }
    }

    /**
     * @Column of a basic or enum attribute: its name, and only the settings that differ from JPA's
     * defaults (nullable, unique, length 255, precision and scale 0, updatable, insertable).
     */
    private static final class ColumnAnnotation extends AbstractDynamicAttributeAnnotation {
        ColumnAnnotation() {
            super(JpaAttributeAnnotation.Column);
        }

        @Override
        public boolean isInsert(@NotNull EntityAttribute attribute, @NotNull Entity entity) {
            EntityAttribute.MappingType type = attribute.getMappingType();
            // Element collections get @Column only when their field declares it; embedded
            // attributes and attributes without a column name never do.
            return (type == EntityAttribute.MappingType.DATATYPE || type == EntityAttribute.MappingType.ENUM
                    || type == EntityAttribute.MappingType.ELEMENT_COLLECTION && declared(attribute, getDescriptor()))
                    && !attribute.isEmbedded() && !StringUtil.isEmpty(attribute.getColumn());
        }

        @Override
        public AnnotationModel generateModel(EntityAttribute attr, Entity entity, Project project) {
            AnnotationModelBuilder builder = AnnotationModel.builder(getFqn(project, entity.getModule())).add("name", attr.getColumn());
            // Ids are not given nullable = false.
            if (attr.isMandatory() && !attr.isId()) builder.add("nullable", false);
            if (attr.isUnique()) builder.add("unique", true);
            String length = attr.getLength();
            // 255 is JPA's default length and is not written; the length is kept as text.
            if (!StringUtil.isEmpty(length) && !"255".equals(length)) builder.add("length", length, false);
            if (attr.getPrecision() != 0) builder.add("precision", attr.getPrecision());
            if (attr.getScale() != 0) builder.add("scale", attr.getScale());
            if (!StringUtil.isEmpty(attr.getColumnDefinition())) builder.add("columnDefinition", attr.getColumnDefinition());
            if (!attr.isUpdatable()) builder.add("updatable", false);
            if (!attr.isInsertable()) builder.add("insertable", false);
            return builder.build();
        }
    }
}
