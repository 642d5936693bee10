/*
 * Derives JPA naming for the entity designer: entity, table, column, join-column, join-table,
 * index and constraint names. Entity, table and column templates from the project config are
 * merged by the platform template engine, with a TemplateString bound to className or fieldName so
 * a template can chain its case methods. Entity and table names get _1, _2 and so on appended
 * while the inherited uniqueness checks report a clash. Association columns combine the converted
 * attribute name with the target's id column, and index and constraint names are re-cased by the
 * configured converter.
 */
package com.intellij.jpa.jpb.model.ed;

import com.google.common.base.Strings;
import com.intellij.ide.fileTemplates.FileTemplateUtil;
import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper;
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig;
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle;
import com.intellij.jpa.jpb.model.core.notifydialog.HNotificationManager;
import com.intellij.jpa.jpb.model.core.pg.PgKeepClassMembers;
import com.intellij.jpa.jpb.model.model.CachedEntityAttributeModel;
import com.intellij.jpa.jpb.model.model.Datatype;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.EntityAttributeModel;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.text.NameUtilCore;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JpaEntityDesignerHelper extends EntityDesignHelper {

    public JpaEntityDesignerHelper(Project project) {
        super(project);
    }

    @Override
    public @Nullable String generateEntityName(@NotNull String className) {
        // An empty template disables generation, so null is returned before any merge is
        // attempted.
        String entityNameTemplate = JpaPluginProjectConfig.getState(project).entityNameTemplate;
        if (StringUtil.isEmpty(entityNameTemplate)) {
            return null;
        }
        String entityName = mergeTemplate(Map.of("className", new TemplateString(className)), entityNameTemplate,
                JpaModelBundle.message("notification.title.exception.when.entity.name.calculating.entity.name.template", entityNameTemplate));
        String uniqueEntityName = entityName;
        // Example: if the merged name is Order and both Order and Order_1 already clash for
        // another class, the loop tries Order_1, then Order_2, and returns Order_2; each suffix is
        // added to the unsuffixed merge result.
        for (int idx = 1; entityNameNotUnique(uniqueEntityName, className); idx++) {
            uniqueEntityName = entityName + "_" + idx;
        }
        return uniqueEntityName;
    }

    @Override
    public Function<String, String> creteDefaultAttrColumnConverter() {
        // Returns null rather than an identity function when no column template is set;
        // generateAttributeColumnName returns null when it is given that null converter.
        String columnNameTemplate = JpaPluginProjectConfig.getState(project).columnNameTemplate;
        if (StringUtil.isEmpty(columnNameTemplate)) {
            return null;
        }
        // The template is merged again for every attribute name; if a merge throws IOException,
        // the user is notified and the converter returns null.
        return (String attrName) ->
                mergeTemplate(Map.of("fieldName", new TemplateString(attrName)), columnNameTemplate,
                        JpaModelBundle.message("notification.title.exception.when.entity.column.name.calculating.column.name.template", columnNameTemplate));
    }

    @Override
    public @Nullable String generateAttributeColumnName(AttrColumnInfo attrColumnInfo) {

        String underscored;

        String attributeName = attrColumnInfo.getAttributeName();
        EntityAttribute.MappingType mappingType = attrColumnInfo.getMappingType();
        Function<String, String> converter = attrColumnInfo.getConverter();
        // All three inputs are required; if any one is missing, the method returns null without
        // trying a branch.
        if (attributeName != null && mappingType != null && converter != null) {
            EntityAttribute.Cardinality cardinality = attrColumnInfo.getCardinality();
            Datatype attrType = attrColumnInfo.getAttrType();
            boolean isOwner = attrColumnInfo.isOwner();
            Entity ownerEntity = attrColumnInfo.getOwnerEntity();

            String column = null;
            underscored = converter.apply(attributeName);
            String idName = "ID";

            // The id suffix goes through the same converter as the attribute name, so both parts
            // follow one naming style.
            idName = converter.apply(idName);

            // A generic-typed datatype attribute with many-to-one or one-to-one cardinality gets a
            // name with an id suffix, like a foreign key column.
            if ((mappingType == EntityAttribute.MappingType.DATATYPE
                    && (cardinality == EntityAttribute.Cardinality.MANY_TO_ONE || cardinality == EntityAttribute.Cardinality.ONE_TO_ONE)
                    && attrColumnInfo.isGenericType())) {
                // An empty converted name gives an empty column rather than a bare suffix starting
                // with an underscore.
                column = !Strings.isNullOrEmpty(underscored) ? underscored + "_" + converter.apply(idName) : "";
            } else if (mappingType == EntityAttribute.MappingType.DATATYPE || mappingType == EntityAttribute.MappingType.ENUM
                    || mappingType == EntityAttribute.MappingType.EMBEDDED || mappingType == EntityAttribute.MappingType.ELEMENT_COLLECTION) {
                // Plain values, enums, embeddables and element collections use the converted
                // attribute name unchanged.
                column = underscored;
            } else if (mappingType == EntityAttribute.MappingType.ASSOCIATION && cardinality != null && !cardinality.isMany()
                    && (cardinality != EntityAttribute.Cardinality.ONE_TO_ONE || isOwner)) {
                // For a single-valued association (not many-valued, and one-to-one only on the
                // owning side), the suffix comes from the target entity's id column when that
                // entity has an id attribute.
                if (attrType instanceof Entity typeEntity) {
                    EntityAttribute idAttr = getIdAttribute(typeEntity);
                    // When the target's id is typed as an entity, null is returned and no column
                    // name is produced.
                    if (idAttr != null && idAttr.getType() instanceof Entity) {
                        return null;
                    } else if (idAttr != null) {
                        idName = converter.apply(idAttr.getClearDbColumn());
                    }
                }
                // Example: attribute customer, an identity converter and target id column CUST_ID
                // give customer_CUST_ID; without a target id attribute, the converted "ID" is
                // used.
                column = !Strings.isNullOrEmpty(underscored) ? underscored + "_" + idName : "";
            } else if (mappingType == EntityAttribute.MappingType.ASSOCIATION
                    && cardinality == EntityAttribute.Cardinality.ONE_TO_MANY
                    && isOwner && ownerEntity != null) {
                // For an owning one-to-many, the name is based on the owner entity's class name
                // rather than the attribute, plus the owner's id column.
                EntityAttribute idAttr = getIdAttribute(ownerEntity);
                if (idAttr != null && idAttr.getType() instanceof Entity) {
                    return null;
                } else if (idAttr != null) {
                    idName = converter.apply(idAttr.getClearDbColumn());
                }
                underscored = converter.apply(ownerEntity.getClassName());
                column = !Strings.isNullOrEmpty(underscored) ? underscored + "_" + idName : "";
            }

            // Stays null for cases no branch handles, such as a non-owning one-to-one association.
            return column;
        }
        return null;
    }

    @Override
    public @Nullable String generateTableName(@NotNull String className) {
        String tableNameTemplate = JpaPluginProjectConfig.getState(project).tableNameTemplate;
        if (StringUtil.isEmpty(tableNameTemplate)) {
            return null;
        }
        String tableName = mergeTemplate(Map.of("className", new TemplateString(className)), tableNameTemplate,
                JpaModelBundle.message("notification.title.exception.when.entity.table.name.calculating.table.name.template", tableNameTemplate));
        String uniqueTableName = tableName;
        // The suffixing works the same way as for entity names, but uniqueness is checked by the
        // project-level table check.
        for (int idx = 1; tableNameNotUnique(project, uniqueTableName, className); idx++) {
            uniqueTableName = tableName + "_" + idx;
        }
        return uniqueTableName;
    }

    @Override
    public String generateJoinTableName(String tableName, String attributeName) {
        // Example: table ORDERS and attribute items give ORDERS_items; no case conversion is
        // applied here.
        return String.format("%s_%s", tableName, attributeName);
    }

    @Override
    public String generateJoinColumnName(Entity entity, String suffix) {
        String className = entity.getClassName();
        return _generateJoinColumnName(entity, className, suffix);
    }

    /**
     * Join naming and inverse-join naming both use this. It decapitalizes the name, appends the
     * optional suffix, then adds an underscore and the entity's id column. Example: name Customer,
     * suffix null and id column id give customer_id.
     */
    public static String _generateJoinColumnName(Entity entity, String name, String suffix) {
        String columnName = StringUtil.decapitalize(name);
        String idName = getIdName(entity);
        return String.format("%s%s_%s", columnName, suffix != null ? suffix : "", idName);
    }

    private @Nullable static String getIdName(Entity entity) {
        EntityAttribute idAttribute = entity.getIdAttributeOrNull();
        if (idAttribute != null) {
            // When the composite key has exactly one id attribute, that attribute's column is used
            // in place of the main id attribute's column.
            List<EntityAttribute> keyIdAttrs = entity.getCompKeyIdAttrs();
            if (keyIdAttrs.size() == 1) {
                return keyIdAttrs.get(0).getColumn();
            }
            String column = idAttribute.getColumn();
            // Falls back to the attribute name when no column is set; an entity without an id
            // attribute gets "id".
            return column != null
                    ? column
                    : idAttribute.getName();
        }
        return "id";
    }

    @Override public String generateInverseJoinColumnName(EntityAttribute attribute, String suffix) {
        Datatype type = attribute.getType();
        if (type instanceof Entity) {
            // The base is the attribute name rather than the target class name, so two attributes
            // that point to the same entity get different names.
            String className = attribute.getName();
            return _generateJoinColumnName(((Entity) type), className, suffix);
        }
        return null;
    }

    private @Nullable String mergeTemplate(@NotNull Map attributes, @NotNull String content, @NlsContexts.NotificationTitle @Nullable String exceptionMsg) {
        try {
            return FileTemplateUtil.mergeTemplate(attributes, content, true);
        } catch (Exception e) {
            // Only an IOException is reported to the user, as a notification with the given title,
            // and turned into a null result; any other exception is rethrown wrapped in
            // RuntimeException.
            if (e instanceof IOException) {
                HNotificationManager.getInstance(project).error(exceptionMsg, e);
                return null;
            }
            throw new RuntimeException(e);
        }
    }

    private @Nullable static EntityAttribute getIdAttribute(Entity entity) {
        String columnName;
        EntityAttribute idAttr = entity.getIdAttributeOrNull();
        // When the MapsId override lookup over all attributes finds nothing, the entity's own id
        // attribute is returned as is.
        Pair<EntityAttribute, String> overriddenIdAttr = getOverriddenIdAttrColumnNameViaMapsId(entity.getAllAttributes());

        if (overriddenIdAttr == null) {
            return idAttr;
        }

        idAttr = overriddenIdAttr.first;
        columnName = overriddenIdAttr.second;

        // The overriding column is set on a new CachedEntityAttributeModel copied from the
        // override's attribute, and that copy is returned.
        EntityAttributeModel newIdAttr = new CachedEntityAttributeModel();
        newIdAttr.copyFromWithMemberReference(idAttr);
        newIdAttr.setColumn(columnName);

        return newIdAttr;
    }

    @Override
    public String generateIndexName(Entity entity, List<String> columns, boolean isUnique) {
        return toConstraintCase(super.generateIndexName(entity, columns, isUnique));
    }

    @Override
    public String generateConstraintName(Entity entity, List<String> columnNames) {
        return toConstraintCase(super.generateConstraintName(entity, columnNames));
    }

    public String toConstraintCase(String constraint) {
        // The converter is read from the project config on every call, so a changed setting
        // affects the next generated name.
        Function<String, String> converter = JpaPluginProjectConfig.getState(project).indexCase.getConverter();
        return converter.apply(constraint);
    }

    /**
     * A value exposed to templates. Each case method rewrites the wrapped text in place and
     * returns this, so a template can chain calls such as underscore then toUpperCase, and
     * toString yields the final text.
     */
    public static class TemplateString implements PgKeepClassMembers{
        private String value;

        TemplateString(String value) {
            this.value = value;
        }

        @SuppressWarnings("unused")
        public TemplateString toUpperCase() {
            value = value.toUpperCase();
            return this;
        }

        @SuppressWarnings("unused")
        public TemplateString toLowerCase() {
            value = value.toLowerCase();
            return this;
        }

        @SuppressWarnings("unused")
        public TemplateString capitalize() {
            value = StringUtil.capitalize(value);
            return this;
        }

        @SuppressWarnings("unused")
        public TemplateString decapitalize() {
            value = StringUtil.decapitalize(value);
            return this;
        }

        @SuppressWarnings("unused")
        public TemplateString pluralize() {
            value = StringUtil.pluralize(value);
            return this;
        }

        @SuppressWarnings("unused")
        public TemplateString underscore() {
            value = splitWords(value, '_');
            return this;
        }

        @SuppressWarnings("SameParameterValue")
        private static @NotNull String splitWords(final @NotNull String text, final char separator) {
            // Joins the words of a name with the separator without changing their case, so
            // orderItem becomes order_Item.
            List<@NotNull String> words = NameUtilCore.nameToWordList(text);
            boolean insertSeparator = false;
            final StringBuilder buf = new StringBuilder();
            for (String word : words) {
                // A word that does not start with a letter or digit becomes a single separator and
                // clears the flag, so the next word does not add a second separator.
                if (!Character.isLetterOrDigit(word.charAt(0))) {
                    buf.append(separator);
                    insertSeparator = false;
                    continue;
                }
                if (insertSeparator) {
                    buf.append(separator);
                } else {
                    insertSeparator = true;
                }
                buf.append(word);
            }
            return buf.toString();
        }

        @Override
        public String toString() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            // Equality and the hash depend only on the current text, which the case methods
            // change.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            JpaEntityDesignerHelper.TemplateString that = (JpaEntityDesignerHelper.TemplateString) o;
            return Objects.equals(value, that.value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(value);
        }
    }
}
