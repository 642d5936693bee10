package com.intellij.jpa.jpb.model.liquibase.ns

import com.intellij.jpa.jpb.model.config.CustomStrategyConfig
import com.intellij.jpa.jpb.model.config.CustomStrategyState
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper
import com.intellij.openapi.project.Project
import java.util.Locale

/**
 * The naming the user sets up: optional camelCase splitting, a case, and prefixes and suffixes for
 * tables, columns and sequences. Quoted names stay as written.
 */
class CustomPhysicalNamingStrategy(private val state: CustomStrategyState) : PhysicalNamingStrategy {
    override fun toTableName(name: String?): String? = apply(name, state.tablePrefix, state.tableSuffix)
    /**
     * Schemas and catalogs get no prefix or suffix, only splitting and case.
     */
    override fun toSchemaName(name: String?): String? = apply(name, "", "")
    override fun toCatalogName(name: String?): String? = apply(name, "", "")
    override fun toSequenceName(name: String?): String? = apply(name, state.sequencePrefix, state.sequenceSuffix)
    override fun toColumnName(name: String?): String? = apply(name, state.columnPrefix, state.columnSuffix)

    private fun apply(name: String?, prefix: String?, suffix: String?): String? {
        if (name == null) return null
        if (DbIdentifierHelper.isQuoted(name)) return name
        // Splitting runs before prefix and suffix are added, so these are never split. The !!
        // holds because name is not null here.
        var result = if (state.camelCaseToUnderscores) CamelCaseToUnderscoresNamingStrategy.apply(name)!! else name
        // A null prefix or suffix counts as empty. For example, prefix "t_", "orderItem",
        // splitting on and case UPPER give "T_ORDER_ITEM".
        result = (prefix ?: "") + result + (suffix ?: "")
        // Case is applied last, so it covers prefix and suffix too. When no case is set, the name
        // stays as is.
        return when (state.nameCase ?: CustomStrategyState.NameCase.AS_IS) {
            CustomStrategyState.NameCase.LOWER -> result.lowercase(Locale.ROOT)
            CustomStrategyState.NameCase.UPPER -> result.uppercase(Locale.ROOT)
            CustomStrategyState.NameCase.AS_IS -> result
        }
    }

    companion object {
        /**
         * Each call builds a new strategy over the project's current settings state.
         */
        @JvmStatic
        fun getInstance(project: Project): CustomPhysicalNamingStrategy = CustomPhysicalNamingStrategy(CustomStrategyConfig.getInstance(project).state)
    }
}
