/*
 * Finds ORM entities and units for a framework by searching the units that OrmUnitsProvider
 * returns for it. Lookups that have a module try that module's units first and fall back to the
 * project's units only when the module lookup gives null. Entities are matched to classes through
 * their PSI pointers. Data source ids are read from the unit that owns an entity, which
 * findOrmUnitForEntity resolves through findOrmUnitForPsiClass.
 */
package com.intellij.jpa.jpb.model.orm.ep

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmModifiableUnit
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.jpa.jpb.model.util.module
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass

abstract class AbstractOrmSearcher : OrmSearcher {
    override fun findEntityForClass(psiClass: PsiClass): OrmEntity? {
        // isEntity comes from the subclass; a class it rejects returns null before any unit is
        // fetched.
        if (!isEntity(psiClass)) return null
        val project = psiClass.project
        val provider = OrmUnitsProvider.getForFramework(framework)

        // find entity among units
        val units = module(psiClass)?.let { provider.getUnits(it) ?: provider.getUnits(project) } ?: provider.getUnits(project)
        // Matches on PSI element equality and returns the first hit, in unit order, across all
        // units.
        return units.flatMap { it.entities }.find { it.classPsiPointer?.element == psiClass }
    }


    override fun findEntityForFqn(fqn: Fqn, project: Project, module: Module?): OrmEntity? {
        val provider = OrmUnitsProvider.getForFramework(framework)
        val units = module?.let { provider.getUnits(it) ?: provider.getUnits(project) } ?: provider.getUnits(project)
        // The cheap simple-name filter runs first, then the qualified name must equal
        // externalFullName; the first unit that yields a match wins.
        return units.firstNotNullOfOrNull { unit -> unit.entities
            .filter { e -> fqn.className == e.name }
            .find { (it.classPsiPointer?.element as? PsiClass)?.qualifiedName == fqn.externalFullName } }
    }

    override fun findAllEntities(project: Project): List<OrmEntity> {
        val provider = OrmUnitsProvider.getForFramework(framework)
        return provider.getUnits(project).flatMap { it.entities }
    }

    override fun findAssociatedDataSourceId(ormUnit: OrmUnit) = ormUnit.defaultDataSourceId

    override fun findAssociatedDataSourceId(ormEntity: OrmEntity): String? = findOrmUnitForEntity(ormEntity)?.defaultDataSourceId

    override fun findOrmUnitForEntity(ormEntity: OrmEntity): OrmUnit? {
        val psiClass = (ormEntity.classPsiPointer?.element as? PsiClass) ?: return null
        return findOrmUnitForPsiClass(psiClass)
    }

    override fun findOrmUnitForPsiClass(psiClass: PsiClass): OrmUnit? {
        val provider = OrmUnitsProvider.getForFramework(framework)
        val fq = psiClass.qualifiedName
        val project = psiClass.project
        val units = provider.getUnits(project)
        // Units whose settings list the class's qualified name take precedence; the return inside
        // forEach leaves the whole function.
        units.forEach { unit ->
            if (unit is OrmModifiableUnit) {
                val unitSettings = unit.unitSettings
                if (unitSettings?.entities?.let { fq in it } == true) return unit
            }
        }

        // find by module
        val module = module(psiClass)
        // A class with no module keeps every unit as a candidate.
        val unitsWithSameModule = units.filter { module == null || it.module == module }

        // A lone candidate is returned without checking that it contains the class.
        if (unitsWithSameModule.size == 1) return unitsWithSameModule[0]

        val entityUnits = unitsWithSameModule.filter { unit -> unit.entities.find { it.classPsiPointer?.element == psiClass } != null }
        // Gives null when no candidate unit holds an entity pointing at this class.
        return entityUnits.firstOrNull()
    }

    override fun hasAnyEntity(project: Project, module: Module?): Boolean {
        val provider = OrmUnitsProvider.getForFramework(framework)
        val units = module?.let { provider.getUnits(it) ?: provider.getUnits(project) } ?: provider.getUnits(project)
        // The result depends only on whether at least one unit was found.
        return units.isNotEmpty()
    }
}
