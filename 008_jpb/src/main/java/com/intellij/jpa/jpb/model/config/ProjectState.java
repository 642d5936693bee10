package com.intellij.jpa.jpb.model.config;

import java.util.Locale;
import java.util.function.Function;

/**
 * The project's JPA settings: name templates of new entities, tables and columns, where comments
 * go, and the reverse engineering naming options.
 */
public class ProjectState {
    /** Velocity templates over $className / $fieldName; empty means no generated name. */
    public String entityNameTemplate = "";
    public String tableNameTemplate = "";
    public String columnNameTemplate = "";
    public IndexCase indexCase = IndexCase.AS_IS;
    public CommentSavingStrategy commentSavingStrategy = CommentSavingStrategy.JAVA_DOC;
    /** The nested class that holds generated constants. */
    public String innerClass = "Constants";
    public ConstantStrategy constantStrategy = ConstantStrategy.NONE;

    public boolean mapReferencesToBasicType = false;
    public boolean reEnableCustomNamingAlgorithm = false;
    /** Comma-separated prefixes and suffixes reverse engineering strips from table and column names. */
    public String reExcludeTablePrefixes = "";
    public String reExcludeTableSuffixes = "";
    public String reExcludeColumnPrefixes = "";
    public String reExcludeColumnSuffixes = "";
    /** Appended to names that are Java keywords. */
    public String reReservedKeywordSuffix = "Field";

    public enum CommentSavingStrategy {
        JAVA_DOC, ANNOTATION, NONE
    }

    public enum ConstantStrategy {
        NONE, SAME_CLASS, INNER_CLASS, PERSISTENCE_UNIT_CLASS
    }

    /** The case generated index and constraint names get. */
    public enum IndexCase {
        /**
         * Null passes through each converter. Locale.ROOT keeps case mapping independent of the
         * user's locale, e.g. the Turkish dotted i.
         */
        AS_IS(s -> s), UPPER(s -> s == null ? null : s.toUpperCase(Locale.ROOT)), LOWER(s -> s == null ? null : s.toLowerCase(Locale.ROOT));

        private final Function<String, String> converter;

        IndexCase(Function<String, String> converter) {
            this.converter = converter;
        }

        /**
         * Apply it to a generated name, e.g. UPPER turns idx_user into IDX_USER.
         */
        public Function<String, String> getConverter() {
            return converter;
        }
    }
}
