package com.intellij.jpa.jpb.model.ui.structure

import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project

/**
 * A section node of the plug-in's structure views: its children are computed by the subclass.
 */
abstract class HSection<T>(project: Project, value: T?) : ProjectViewNode<T>(project, value, ViewSettings.DEFAULT) {
    /**
     * Called on every getChildren call; the view settings are always ViewSettings.DEFAULT.
     */
    protected abstract fun getChildrenImpl(): Collection<AbstractTreeNode<*>>

    /**
     * Nothing is cached here, so the children are rebuilt each time the tree asks.
     */
    override fun getChildren(): Collection<AbstractTreeNode<*>> = getChildrenImpl()
}
