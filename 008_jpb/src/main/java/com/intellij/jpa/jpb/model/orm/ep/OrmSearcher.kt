/*
 * Defines, per framework, how ORM entities, units and data source ids are found from PSI classes,
 * qualified names or table names, plus a companion that picks an implementation. Implementers must
 * supply entity detection, class and name lookup and the full entity list. Every other query has a
 * default that finds nothing (null, false or empty). The companion matches registered extensions
 * by framework and falls back to a DefaultOrmSearcher, so getForFramework never returns null.
 */
package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope

// todo: naming
interface OrmSearcher : OrmProvider {

  fun isEntity(psiClass: PsiClass): Boolean

  fun findEntityForClass(psiClass: PsiClass): OrmEntity?

  fun findOrCreateEmbeddedEntity(psiClass: PsiClass): OrmEntity? = findEntityForClass(psiClass)

  fun findEntityForFqn(fqn: Fqn, project: Project, module: Module?): OrmEntity?

  fun findEntityByTableName(project: Project, module: Module?, tableName: String): OrmEntity? = null

  fun hasAnyEntity(project: Project, module: Module?): Boolean = false

  fun findEntityClasses(project: Project, scope: GlobalSearchScope): Sequence<PsiClass>? = null

  fun findAllEntities(project: Project): List<OrmEntity>

  /**
   * Default returns a new empty map, so callers see no owners unless an implementation overrides
   * this.
   */
  fun findEmbeddedEntityOwner(ormEntity: OrmEntity): Map<OrmEntity, OrmEntityAttribute> = mutableMapOf()

  fun findOrmUnitForEntity(ormEntity: OrmEntity): OrmUnit? = null

  fun findOrmUnitForPsiClass(psiClass: PsiClass): OrmUnit? = null

  fun findAssociatedDataSourceId(ormUnit: OrmUnit): String? = null

  fun findAssociatedDataSourceId(ormEntity: OrmEntity): String? = null

  companion object {
    private const val EP_FQN = "com.intellij.orm.ormSearcher"

    /**
     * Yields one searcher per unit provider reported for the project, in that order, so providers
     * sharing a framework produce repeated entries.
     */
    fun getAllForProject(project: Project): List<OrmSearcher> {
      return OrmUnitsProvider.getAllForProject(project)
        .map { getForFramework(it.framework) }
    }

    /**
     * Returns the first registered extension whose framework equals the argument, or null when
     * none matches.
     */
    fun findForFramework(ormFramework: OrmFramework): OrmSearcher? {
      return EP_NAME.extensionList.find { it.framework == ormFramework }
    }

    /**
     * When no extension matches, a new DefaultOrmSearcher is built on every call.
     */
    fun getForFramework(ormFramework: OrmFramework): OrmSearcher {
      return findForFramework(ormFramework) ?: DefaultOrmSearcher(ormFramework)
    }

    @Suppress("PointlessBooleanExpression", "KotlinConstantConditions")
    val EP_NAME: ExtensionPointName<OrmSearcher> = when (true) {
      // todo: can we do this without providing ep name in two places?
      else -> ExtensionPointName.create("com.intellij.orm.ormSearcher")
    }
  }
}
