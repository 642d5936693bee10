package com.intellij.jpa.jpb.model.liquibase.ns

import com.intellij.jpa.jpb.model.model.DbIdentifierHelper
import java.util.Locale

/**
 * Hibernate 6's (and Spring Boot 3's default) naming: dots become underscores, an underscore goes
 * before an upper-case letter that sits between lower-case letters or digits ("orderItem" gives
 * "order_item"), and the name is lower-cased. Quoted names stay as written.
 */
object CamelCaseToUnderscoresNamingStrategy : PhysicalNamingStrategy {
    override fun toTableName(name: String?): String? = apply(name)
    override fun toSchemaName(name: String?): String? = apply(name)
    override fun toCatalogName(name: String?): String? = apply(name)
    override fun toSequenceName(name: String?): String? = apply(name)
    override fun toColumnName(name: String?): String? = apply(name)

    fun apply(name: String?): String? {
        if (name == null) return null
        if (DbIdentifierHelper.isQuoted(name)) return name
        // Dots become underscores before the scan, so "a.b" gives "a_b".
        val builder = StringBuilder(name.replace('.', '_'))
        var i = 1
        // Only inner characters are tested, since each needs a neighbour on both sides. The first
        // and last characters never get an underscore before them.
        while (i < builder.length - 1) {
            if (isUnderscoreRequired(builder[i - 1], builder[i], builder[i + 1])) {
                // i++ inside insert moves onto the upper-case letter and the loop's i++ moves past
                // it. For example, "orderItem" gets "_" at 5, becomes "order_Item" and ends as
                // "order_item".
                builder.insert(i++, '_')
            }
            i++
        }
        return builder.toString().lowercase(Locale.ROOT)
    }

    /**
     * A run of capitals gets no underscore, so "myURL" gives "myurl".
     */
    private fun isUnderscoreRequired(before: Char, current: Char, after: Char): Boolean =
        (before.isLowerCase() || before.isDigit()) && current.isUpperCase() && (after.isLowerCase() || after.isDigit())
}
