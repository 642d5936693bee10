package com.intellij.re.orm

import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.project.Project
import com.intellij.re.ReverseEngineeringHelper

/** What reverse engineering needs to know of an ORM framework: how it names generated classes. */
interface OrmReInfoProvider {
    /** The class name for a camel-cased table name, or null when none can be made. */
    fun generateClassName(project: Project, name: String): String?

    /** Every framework (none brings its own provider): the name capitalised and made a valid Java class name. */
    object Default : OrmReInfoProvider {
        override fun generateClassName(project: Project, name: String): String? {
            // A blank name has no class name.
            if (name.isBlank()) return null
            // Only the first character is raised: "orderLine" becomes "OrderLine" before it is
            // made a valid class identifier.
            val capitalized = name.replaceFirstChar { it.uppercaseChar() }
            return ReverseEngineeringHelper.convertToJavaIdentifier(project, capitalized, ReverseEngineeringHelper.IdentifierType.CLASS)
        }
    }

    companion object {
        /** The provider of the framework. */
        @JvmStatic
        fun getForFramework(framework: OrmFramework): OrmReInfoProvider = Default
    }
}
