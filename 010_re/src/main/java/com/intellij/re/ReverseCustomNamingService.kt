package com.intellij.re

import com.intellij.jpa.jpb.model.config.CustomStrategyConfig
import com.intellij.jpa.jpb.model.config.CustomStrategyState
import com.intellij.openapi.project.Project
import java.util.Locale

/**
 * The custom naming algorithm of reverse engineering: the project's custom physical naming rules
 * (jpa-naming.xml) run backwards. The configured table or column prefix and suffix are cut (case
 * ignored), and when the rules split camel case by underscores the words are joined again in camel
 * case; otherwise the name keeps its letters.
 */
class ReverseCustomNamingService(private val project: Project) {

    /**
     * The configured table prefix and suffix are cut, and the first letter is raised: with prefix
     * "t_", "t_order_line" becomes "OrderLine" when camel case is split by underscores.
     */
    fun toEntityName(tableName: String): String {
        val state = CustomStrategyConfig.getInstance(project).state
        return toJavaName(cut(tableName, state.tablePrefix, state.tableSuffix), state).replaceFirstChar { it.uppercaseChar() }
    }

    fun toAttributeName(columnName: String): String {
        val state = CustomStrategyConfig.getInstance(project).state
        return toJavaName(cut(columnName, state.columnPrefix, state.columnSuffix), state).replaceFirstChar { it.lowercaseChar() }
    }

    private fun cut(name: String, prefix: String?, suffix: String?): String {
        var result = name
        // The prefix is cut only when something is left after it, so a name equal to the prefix
        // stays whole; with prefix "t_", "T_ORDER" becomes "ORDER". The suffix follows the same
        // rule.
        if (!prefix.isNullOrEmpty() && result.length > prefix.length && result.startsWith(prefix, ignoreCase = true)) result = result.substring(prefix.length)
        if (!suffix.isNullOrEmpty() && result.length > suffix.length && result.endsWith(suffix, ignoreCase = true)) result = result.dropLast(suffix.length)
        return result
    }

    private fun toJavaName(name: String, state: CustomStrategyState): String {
        if (!state.camelCaseToUnderscores) {
            // the physical name kept the logical one's letters, only its case may have changed
            return if (state.nameCase == CustomStrategyState.NameCase.AS_IS) name else name.lowercase(Locale.ROOT)
        }
        // Words between underscores are lower-cased and capitalised, and the empty ones from
        // doubled underscores are dropped: "ORDER__LINE" gives "OrderLine". A name of underscores
        // only joins to nothing and comes back unchanged.
        return name.split('_').filter { it.isNotEmpty() }.joinToString("") { word ->
            word.lowercase(Locale.ROOT).replaceFirstChar { it.uppercaseChar() }
        }.ifEmpty { name }
    }

    companion object {
        @JvmStatic
        fun getInstance(project: Project): ReverseCustomNamingService = project.getService(ReverseCustomNamingService::class.java)
    }
}
