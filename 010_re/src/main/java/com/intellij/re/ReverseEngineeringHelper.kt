/*
 * Turns SQL table and column names into Java class and field names for reverse engineering.
 * generateJavaIdentifier first strips the configured prefixes and suffixes, may drop an id ending
 * from association columns, and then either hands the name to the custom naming service or
 * converts underscores to camel case itself. Class names are finished by the ORM framework's
 * provider; field names are repaired by convertToJavaIdentifier. Every setting is read from
 * JpaPluginProjectConfig state on each call, so changed settings apply at once.
 */
package com.intellij.re

import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.LanguageLevelProjectExtension
import com.intellij.openapi.util.text.StringUtil
import com.intellij.platform.util.coroutines.childScope
import com.intellij.psi.util.PsiUtil
import com.intellij.re.orm.OrmReInfoProvider
import kotlinx.coroutines.CoroutineScope
import org.apache.commons.lang3.RandomStringUtils
import org.apache.commons.lang3.StringUtils
import org.jetbrains.annotations.Contract
import java.util.Locale

open class ReverseEngineeringHelper(protected val project: Project, val coroutineScope: CoroutineScope) {

    /**
     * CLASS selects the table prefix and suffix settings and ORM class naming; both field kinds
     * use the column settings, and only ASSOCIATION_FIELD loses an id ending.
     */
    enum class IdentifierType {
        CLASS,
        FIELD,
        ASSOCIATION_FIELD
    }

    fun childScope(name: String) = coroutineScope.childScope(name)

    fun generateJavaIdentifier(
        initialSqlIdentifier: String?,
        identifierType: IdentifierType,
        ormFramework: OrmFramework = JpaOrmFramework
    ): String? {
        val sqlIdentifier = processSqlIdentifier(initialSqlIdentifier, identifierType)
        // processSqlIdentifier never returns null, so a null or blank input comes back as an empty
        // string rather than null.
        if (StringUtils.isBlank(sqlIdentifier)) {
            return sqlIdentifier
        }

        val config = JpaPluginProjectConfig.getInstance(this.project)
        val mapReferencesToBasicType = config.state.mapReferencesToBasicType
        var identifier = sqlIdentifier

        // The "_ID" test ignores case, so "order_id" and "ORDER_ID" both become "order";
        // "customerId" becomes "customer" because 'r' is lowercase, while "Id" alone is too short
        // and is kept.
        if (identifierType === IdentifierType.ASSOCIATION_FIELD && !mapReferencesToBasicType) {
            val identifierLength = identifier.length

            if (identifier.uppercase(Locale.getDefault()).endsWith("_ID")) {
                identifier = identifier.take(identifierLength - 3)
            } else if (identifier.endsWith("Id")
                && identifierLength >= 3
                && (identifier[identifierLength - 3].isLowerCase())
            ) {
                identifier = identifier.take(identifierLength - 2)
            }
        }

        val projectState = JpaPluginProjectConfig.getInstance(project).state
        // if the custom naming algorithm is enabled, use it
        if (projectState.reEnableCustomNamingAlgorithm) {
            val source = ReverseCustomNamingService.getInstance(project)
            if (identifierType === IdentifierType.CLASS) {
                return source.toEntityName(identifier)
            } else if (identifierType === IdentifierType.FIELD) {
                return source.toAttributeName(identifier)
            }
        }

        // All-uppercase names are lowercased so the loop below title-cases each word, e.g.
        // "ORDER_ITEM" becomes "OrderItem"; a name without underscores keeps its mixed case, so
        // "orderItem" passes through unchanged.
        if (identifier == identifier.uppercase(Locale.getDefault())) {
            identifier = identifier.lowercase(Locale.getDefault())
        }

        val sb = StringBuilder()
        if (identifier.contains("_")) {
            // Leading or doubled underscores yield empty words, which are skipped; a name made
            // only of underscores, such as "__", leaves the builder empty.
            val split = identifier.split("[_]".toRegex()).dropLastWhile { it.isEmpty() }
            for (word in split) {
                if (StringUtils.isNotBlank(word)) {
                    sb.append(word[0].uppercaseChar())
                    sb.append(word.substring(1).lowercase(Locale.getDefault()))
                }
            }
        } else {
            sb.append(identifier)
        }

        if (sb.isEmpty()) {
            Logger.getInstance(ReverseEngineeringHelper::class.java)
                .warn("Generated identifier name is empty. Column name is \"$identifier\"")

            // The fallback name is "underscore" followed by four random characters, the first of
            // them uppercased, so repeated calls give different names.
            sb.append(
                (GENERATED_SUFFIX
                        + RandomStringUtils.insecure().next(4).replaceFirstChar { it.uppercaseChar() })
            )
        }

        // Class names skip the lowercasing and keyword repair below and take whatever form the ORM
        // provider gives them.
        if (identifierType === IdentifierType.CLASS) {
            val framework: OrmReInfoProvider = OrmReInfoProvider.getForFramework(ormFramework)
            return framework.generateClassName(project, sb.toString())
        }

        // Fields start lowercase, so "OrderItem" becomes "orderItem".
        identifier = sb[0].lowercaseChar().toString() + sb.substring(1)
        return convertToJavaIdentifier(this.project, identifier, identifierType)
    }


    private fun processSqlIdentifier(sqlIdentifier: String?, identifierType: IdentifierType): String {
        // A null input is treated as empty, and leading and trailing whitespace and control
        // characters are trimmed before matching.
        val identifier = (sqlIdentifier ?: "").trim { it <= ' ' }

        val projectState = JpaPluginProjectConfig.getInstance(project).state
        return if (identifierType === IdentifierType.CLASS) {
            this.processSqlIdentifier(
                identifier,
                projectState.reExcludeTablePrefixes,
                projectState.reExcludeTableSuffixes
            )
        } else {
            this.processSqlIdentifier(
                identifier,
                projectState.reExcludeColumnPrefixes,
                projectState.reExcludeColumnSuffixes
            )
        }
    }

    private fun processSqlIdentifier(
        sqlIdentifier: String,
        excludeDbIdentifierPrefixes: String,
        excludeDbIdentifierSuffixes: String
    ): String {
        // Only the first matching prefix, in the order the setting lists them, is removed. The cut
        // is skipped when nothing, or only underscores, would remain: with prefix "t_", "t_order"
        // becomes "order" but "t_" stays "t_".
        val excludePrefixes = parseExcludePrefixes(excludeDbIdentifierPrefixes)

        var result = sqlIdentifier
        for (excludePrefix in excludePrefixes) {
            if (StringUtil.startsWithIgnoreCase(result, excludePrefix)) {
                val identifierWithoutPrefix = result.substring(excludePrefix.length)
                // remove underscores for clean check
                val identifierWithoutUnderscores = identifierWithoutPrefix.replace("_", "")
                result =
                    if (!StringUtil.isEmpty(identifierWithoutPrefix) && !StringUtil.isEmpty(identifierWithoutUnderscores)) {
                        identifierWithoutPrefix
                    } else {
                        result
                    }
                break
            }
        }

        // Suffixes follow the same rules as prefixes and are checked against the name after any
        // prefix has already been removed.
        val excludeSuffixes = parseExcludePrefixes(excludeDbIdentifierSuffixes)
        for (excludeSuffix in excludeSuffixes) {
            if (StringUtil.endsWithIgnoreCase(result, excludeSuffix)) {
                val identifierWithoutSuffix = result.substring(0, result.length - excludeSuffix.length)
                // remove underscores for clean check
                val identifierWithoutUnderscores = identifierWithoutSuffix.replace("_", "")
                result =
                    if (!StringUtil.isEmpty(identifierWithoutSuffix) && !StringUtil.isEmpty(
                            identifierWithoutUnderscores
                        )
                    ) {
                        identifierWithoutSuffix
                    } else {
                        result
                    }
                break
            }
        }

        return result
    }

    /**
     * Serves both the prefix and the suffix settings. The input is split on commas, empty pieces
     * are dropped, and each piece is trimmed; toSet keeps the listed order.
     */
    private fun parseExcludePrefixes(prefixes: String): Set<String> =
        if (StringUtil.isEmpty(prefixes)) {
            emptySet<String>()
        } else {
            StringUtil.split(prefixes, ",", true, true)
                .map { it.trim { it <= ' ' } }
                .toSet()
        }

    companion object {
        private const val GENERATED_SUFFIX = "underscore"

        fun getInstance(project: Project): ReverseEngineeringHelper {
            return project.getService(ReverseEngineeringHelper::class.java)
        }

        /**
         * Valid names are returned unchanged. Otherwise the name is split on non-word characters
         * and the pieces are joined in camel case, so "order-date" becomes "orderDate". If the
         * result is still invalid, for example a keyword such as "class", "Model" is appended for
         * classes and the configured reserved-keyword suffix for fields.
         */
        @Contract("_, null, _ -> null")
        fun convertToJavaIdentifier(project: Project, value: String?, identifierType: IdentifierType): String? {
            if (value == null || StringUtils.isBlank(value)) {
                return value
            }
            val identifier: String

            if (!isCorrectIdentifier(project, value)) {
                // Empty pieces inside the name add nothing, because capitalizing an empty string
                // gives an empty string.
                val split = value.split("[\\W]".toRegex()).dropLastWhile { it.isEmpty() }

                val correctName = StringBuilder()
                for ((i, splitWord) in split.withIndex()) {
                    correctName.append(if (i == 0) splitWord else StringUtil.capitalize(splitWord))
                }

                identifier = correctName.toString()
                if (!isCorrectIdentifier(project, identifier)) {
                    correctName.append(
                        if (identifierType === IdentifierType.CLASS) {
                            "Model"
                        } else {
                            JpaPluginProjectConfig.getInstance(project).state.reReservedKeywordSuffix
                        }
                    )
                }
                return correctName.toString()
            }

            return value
        }

        /**
         * Keywords are checked against the project's configured Java language level, so the set of
         * rejected words follows that setting.
         */
        fun isCorrectIdentifier(project: Project, value: String): Boolean {
            val languageLevel = LanguageLevelProjectExtension.getInstance(project)

            return StringUtil.isJavaIdentifier(value) &&
                    !PsiUtil.isKeyword(value, languageLevel.languageLevel)
        }
    }
}
