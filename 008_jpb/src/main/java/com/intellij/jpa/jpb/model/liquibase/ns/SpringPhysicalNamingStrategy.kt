package com.intellij.jpa.jpb.model.liquibase.ns

/**
 * Spring Boot's physical naming (SpringPhysicalNamingStrategy): the same rules as
 * CamelCaseToUnderscoresNamingStrategy ("orderItem" gives "order_item", lower case).
 */
class SpringPhysicalNamingStrategy private constructor() : PhysicalNamingStrategy {
    /**
     * All five kinds of name use the same function, so null stays null and quoted names stay as
     * written.
     */
    override fun toTableName(name: String?): String? = CamelCaseToUnderscoresNamingStrategy.apply(name)
    override fun toSchemaName(name: String?): String? = CamelCaseToUnderscoresNamingStrategy.apply(name)
    override fun toCatalogName(name: String?): String? = CamelCaseToUnderscoresNamingStrategy.apply(name)
    override fun toSequenceName(name: String?): String? = CamelCaseToUnderscoresNamingStrategy.apply(name)
    override fun toColumnName(name: String?): String? = CamelCaseToUnderscoresNamingStrategy.apply(name)

    companion object {
        // This is the single shared instance; the private constructor allows no other, and Java
        // code reads it as a static field.
        @JvmField
        val INSTANCE = SpringPhysicalNamingStrategy()
    }
}
