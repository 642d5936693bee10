package com.intellij.re.ui.bulk

import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.ui.CheckedTreeNode
import liquibase.structure.core.Relation

/** A table or view in the bulk reverse-engineering tree, with the entity it becomes. */
class RelationNode(val relation: Relation, val entity: EntityModel) : CheckedTreeNode(relation.name) {
    init {
        // CheckedTreeNode starts checked; here every table starts unchosen.
        isChecked = false
    }

    override fun toString(): String = relation.name + " -> " + entity.fqn
}
