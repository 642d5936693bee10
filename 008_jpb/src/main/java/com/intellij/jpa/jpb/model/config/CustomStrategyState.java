package com.intellij.jpa.jpb.model.config;

/**
 * The chosen physical naming strategy and the rules of the custom one.
 */
public class CustomStrategyState {
    /** Null: the strategy of the project's setup (Spring Boot or plain Hibernate) applies. */
    public PhysicalNamingStrategyEnum physicalNamingStrategy = null;

    /**
     * Empty prefixes and suffixes add nothing to generated names.
     */
    public String tablePrefix = "";
    public String tableSuffix = "";
    public String columnPrefix = "";
    public String columnSuffix = "";
    public String sequencePrefix = "";
    public String sequenceSuffix = "";
    /** Whether camelCase words are split by underscores. */
    public boolean camelCaseToUnderscores = true;
    public NameCase nameCase = NameCase.LOWER;

    public enum PhysicalNamingStrategyEnum {
        /**
         * Custom selects the prefix, suffix, underscore and case fields of this class.
         */
        PhysicalNamingStrategyStandardImpl, SpringPhysicalNamingStrategy, CamelCaseToUnderscoresNamingStrategy, Custom
    }

    public enum NameCase {
        AS_IS, LOWER, UPPER
    }
}
