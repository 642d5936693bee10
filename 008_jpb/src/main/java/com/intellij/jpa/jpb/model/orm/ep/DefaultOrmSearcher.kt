/*
 * Fallback searcher for one framework: it reports the framework as always present and every class
 * as an entity, but never maps a class to an entity directly, so lookups go through the inherited
 * unit-based search.
 */
package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass

internal class DefaultOrmSearcher(override val framework: OrmFramework) : AbstractOrmSearcher() {
    override fun isFrameworkPresent(project: Project) = true

    override fun isEntity(psiClass: PsiClass) = true

    override fun findEntityForClass(psiClass: PsiClass): OrmEntity? {
        return null
    }
}
