package com.intellij.jpa.jpb.model.liquibase.ns

/**
 * Hibernate's standard physical naming: the logical names are the physical ones.
 */
class PhysicalNamingStrategyStandardImpl private constructor() : PhysicalNamingStrategy {
    /**
     * Every name passes through unchanged, quoted or not, null included.
     */
    override fun toTableName(name: String?): String? = name
    override fun toSchemaName(name: String?): String? = name
    override fun toCatalogName(name: String?): String? = name
    override fun toSequenceName(name: String?): String? = name
    override fun toColumnName(name: String?): String? = name

    companion object {
        /**
         * Java code reads this as a static field. The private constructor keeps this the only
         * instance.
         */
        @JvmField
        val INSTANCE = PhysicalNamingStrategyStandardImpl()
    }
}
