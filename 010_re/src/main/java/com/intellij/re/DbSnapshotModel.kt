package com.intellij.re

import liquibase.structure.core.Relation
import liquibase.structure.core.Sequence

/** What was read from a database: its tables and views (as liquibase relations) and its sequences. */
class DbSnapshotModel(val relations: List<Relation>, val sequences: List<Sequence> = emptyList()) {

    /**
     * Names match ignoring case; with several matches, the first in list order wins.
     */
    fun findRelation(name: String): Relation? = relations.firstOrNull { it.name.equals(name, ignoreCase = true) }

    companion object {
        @JvmField
        val EMPTY_MODEL = DbSnapshotModel(emptyList(), emptyList())
    }
}

/** Reads the snapshot of a data store's database. */
interface DbSnapshotGenerator {
    fun loadModel(dataStore: com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore): DbSnapshotModel
}
