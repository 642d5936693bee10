package com.intellij.jpa.jpb.model.orm.model

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory

/**
 * A persistence unit: the entities of one framework that belong together, in a module.
 */
interface OrmUnit : OrmElement {
    val name: String
    val project: Project
    /**
     * Null when the unit has no module; such units never match the module filter of
     * getUnits(Module).
     */
    val module: Module?
    val entities: List<OrmEntity>

    /** The data source (data store id) the unit works with, when one is set. */
    val defaultDataSourceId: String?
        get() = null

    /** Where new elements of the unit go. */
    val defaultDirectory: PsiDirectory?
        get() = null
}

/**
 * A unit whose settings the user edits (e.g. which entity classes it lists).
 */
interface OrmModifiableUnit : OrmUnit {
    /**
     * Null when the unit has no editable settings.
     */
    val unitSettings: UnitSettings?

    /** The listed entity classes, by qualified name. */
    class UnitSettings(val entities: MutableSet<String> = LinkedHashSet())
}
