/*
 * Maps logical entity names to physical database names and compares identifiers once that mapping
 * is done. Callers get a strategy through getInstance. It checks an explicitly configured enum
 * first, then the facet settings provider for the module or project, and finally whether the
 * project uses Spring Boot. The resulting enum is turned into a strategy object, while fromFqn
 * maps a fully qualified Hibernate or Spring class name directly. The default compare helpers let
 * every implementation share DbIdentifierHelper's comparison rule.
 */
package com.intellij.jpa.jpb.model.liquibase.ns

import com.intellij.jpa.jpb.model.config.CustomStrategyConfig
import com.intellij.jpa.jpb.model.config.CustomStrategyState.PhysicalNamingStrategyEnum
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

interface PhysicalNamingStrategy {
    fun toTableName(name: String?): String?
    fun toSchemaName(name: String?): String?
    fun toCatalogName(name: String?): String?
    fun toSequenceName(name: String?): String?
    fun toColumnName(name: String?): String?

    fun compareTable(n1: String?, n2: String?): Boolean {
        // Both sides are converted to physical table names before comparing, so two different
        // logical names that map to the same physical name count as equal.
        return DbIdentifierHelper.compareIdentifier(toTableName(n1), toTableName(n2))
    }

    fun compareLogicalWithPhysicalTableNames(n1: String?, n2: String?): Boolean {
        // Only n1 is converted, so n2 must already be a physical name, such as a table name read
        // from the database.
        return DbIdentifierHelper.compareIdentifier(toTableName(n1), n2)
    }

    fun compareColumn(c1: String?, c2: String?): Boolean {
        return DbIdentifierHelper.compareIdentifier(toColumnName(c1), toColumnName(c2))
    }

    fun compareLogicalWithPhysicalColumnNames(n1: String?, n2: String?): Boolean {
        return DbIdentifierHelper.compareIdentifier(toColumnName(n1), n2)
    }

    fun compareSchema(c1: String?, c2: String?): Boolean {
        return DbIdentifierHelper.compareIdentifier(toSchemaName(c1), toSchemaName(c2))
    }

    fun compareSequence(c1: String?, c2: String?): Boolean {
        return DbIdentifierHelper.compareIdentifier(toSequenceName(c1), toSequenceName(c2))
    }

    companion object {

        @JvmStatic
        fun fromFqn(fqn: String): PhysicalNamingStrategy? {
            // An unrecognized class name yields null rather than the standard strategy, so callers
            // can tell an unknown strategy from the default one.
            return when (fqn) {
                "org.hibernate.boot.model.naming.PhysicalNamingStrategyStandardImpl" -> PhysicalNamingStrategyStandardImpl.INSTANCE
                "org.springframework.boot.orm.jpa.hibernate.SpringPhysicalNamingStrategy" -> SpringPhysicalNamingStrategy.INSTANCE
                "org.hibernate.boot.model.naming.CamelCaseToUnderscoresNamingStrategy" -> CamelCaseToUnderscoresNamingStrategy
                else -> null
            }
        }

        // An explicitly configured strategy takes precedence over the facet or project default
        @JvmStatic
        fun getInstance(project: Project, module: Module?): PhysicalNamingStrategy {
            val physicalNamingStrategy = CustomStrategyConfig.getInstance(project).state.physicalNamingStrategy
            if (physicalNamingStrategy != null) {
                return getNamingStrategyByEnum(project, physicalNamingStrategy)
            }
            // Without a module, the project-wide facet setting and the project-level Spring Boot
            // check decide the default.
            val liquibaseNamingStrategy = if (module != null) {
                getDefaultNamingStrategy(module)
            } else {
                getDefaultNamingStrategy(project)
            }
            return getNamingStrategyByEnum(project, liquibaseNamingStrategy)
        }

        private fun getNamingStrategyByEnum(
            project: Project,
            strategyEnum: PhysicalNamingStrategyEnum
        ): PhysicalNamingStrategy {
            // Any enum value not listed here, including PhysicalNamingStrategyStandardImpl, falls
            // through to the standard implementation; only Custom needs the project to look up its
            // instance.
            return when (strategyEnum) {
                PhysicalNamingStrategyEnum.SpringPhysicalNamingStrategy -> SpringPhysicalNamingStrategy.INSTANCE
                PhysicalNamingStrategyEnum.CamelCaseToUnderscoresNamingStrategy -> CamelCaseToUnderscoresNamingStrategy
                PhysicalNamingStrategyEnum.Custom -> CustomPhysicalNamingStrategy.getInstance(project)
                else -> PhysicalNamingStrategyStandardImpl.INSTANCE
            }
        }

        @JvmStatic
        fun getDefaultNamingStrategy(project: Project): PhysicalNamingStrategyEnum {
            val instance = JpaFacetSettingsProvider.getInstance(project)
            if (instance != null) {
                val physicalNamingStrategy = instance.physicalNamingStrategy
                if (physicalNamingStrategy != null) {
                    return physicalNamingStrategy
                }
            }

            // When the facet provider has no setting, Spring Boot projects default to Spring's
            // strategy and all others to Hibernate's standard one.
            return if (JpaUtils.isSpringBootProject(project))
                PhysicalNamingStrategyEnum.SpringPhysicalNamingStrategy
            else
                PhysicalNamingStrategyEnum.PhysicalNamingStrategyStandardImpl
        }

        @JvmStatic
        fun getDefaultNamingStrategy(module: Module): PhysicalNamingStrategyEnum {
            val project = module.project
            val instance = JpaFacetSettingsProvider.getInstance(project)
            if (instance != null) {
                val physicalNamingStrategy = instance.getPhysicalNamingStrategy(module)
                if (physicalNamingStrategy != null) {
                    return physicalNamingStrategy
                }
            }
            // This is the same fallback as the project overload, but both the facet lookup and the
            // Spring Boot check also receive the module.
            return if (JpaUtils.isSpringBootProject(module.project, module))
                PhysicalNamingStrategyEnum.SpringPhysicalNamingStrategy
            else
                PhysicalNamingStrategyEnum.PhysicalNamingStrategyStandardImpl
        }
    }
}
