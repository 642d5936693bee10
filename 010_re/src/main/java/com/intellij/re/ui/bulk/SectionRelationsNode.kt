/*
 * A checkable tree section holding RelationNode entries, which keeps the full list apart from the
 * children currently shown. setRelations replaces both lists and shows every relation again.
 * filterNodes rebuilds the visible children from the full list. The selection and name lookups
 * read the stored lists, so they also see entries hidden by the filter.
 */
package com.intellij.re.ui.bulk

import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper
import com.intellij.openapi.project.Project
import com.intellij.ui.CheckedTreeNode

class SectionRelationsNode(name: String) : CheckedTreeNode(name) {
  var allChildren: List<RelationNode> = listOf()
  /**
   * Used only by the name lookup; these nodes are never added as children.
   */
  private var otherNodes: List<RelationNode> = listOf()

  fun setRelations(nodes: List<RelationNode>, additionalNodes: List<RelationNode> = listOf()) {
    allChildren = nodes
    otherNodes = additionalNodes
    filterNodes(null)
  }

  fun filterNodes(filter: String?) {
    removeAllChildren()
    val filteredNodes = allChildren.filter {
      // Matching is a case-insensitive substring test; a relation with a null name is hidden
      // whenever a filter is set.
      if (filter.isNullOrBlank()) true
      else it.relation.name?.contains(filter, true) ?: false
    }
    filteredNodes.forEach {
      add(it)
    }
    if (filteredNodes.isEmpty()) {
      // A filter that matches nothing also unchecks the section.
      isChecked = false
    }
  }

  fun isRelationSelected(project: Project, table: String): Boolean {
    if (allChildren.isEmpty()) return false
    return allChildren.any { child ->
      val namingStrategy = PhysicalNamingStrategy.getInstance(project, child.entity.module)
      // The naming strategy is looked up from each child's own module before the names are
      // compared.
      child.isChecked && namingStrategy.compareLogicalWithPhysicalTableNames(table, child.relation.name)
    }
  }

  fun findRelationNodeByName(project: Project, table: String): RelationNode? =
          (allChildren + otherNodes).firstOrNull { DbIdentifierHelper.compareIdentifier(it.relation.name, table) }

  fun isNodeVisible(relationNode: RelationNode): Boolean =
    children?.any { it == relationNode } ?: false
}
