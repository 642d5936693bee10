package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.intellij.ui.tree.AsyncTreeModel
import javax.swing.JTree

/** The tree of a frontend project-view pane. */
class ThinClientProjectViewTree(val project: Project, model: AsyncTreeModel) : JTree(model)
