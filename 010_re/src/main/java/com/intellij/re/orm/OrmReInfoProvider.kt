package com.intellij.re.orm

import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.project.Project
import com.intellij.re.ReverseEngineeringHelper

/** What reverse engineering needs to know of an ORM framework: how it names generated classes. */
interface OrmReInfoProvider {
    val framework: OrmFramework

    /** The class name for a camel-cased table name, or null when none can be made. */
    fun generateClassName(project: Project, name: String): String?

    /** JPA (and every framework without its own provider): the name capitalised and made a valid Java class name. */
    open class Default(override val framework: OrmFramework) : OrmReInfoProvider {
        override fun generateClassName(project: Project, name: String): String? {
            if (name.isBlank()) return null
            val capitalized = name.replaceFirstChar { it.uppercaseChar() }
            return ReverseEngineeringHelper.convertToJavaIdentifier(project, capitalized, ReverseEngineeringHelper.IdentifierType.CLASS)
        }
    }

    companion object {
        private val providers = mutableMapOf<String, OrmReInfoProvider>()

        /** The provider of the framework (the default one when the framework brings none). */
        @JvmStatic
        fun getForFramework(framework: OrmFramework): OrmReInfoProvider =
            providers.getOrPut(framework.name) { Default(framework) }

        @JvmStatic
        fun register(provider: OrmReInfoProvider) {
            providers[provider.framework.name] = provider
        }

        init {
            register(Default(JpaOrmFramework))
        }
    }
}
