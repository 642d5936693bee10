package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.ProjectViewNodeModel
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding

/** A node of a backend pane as the frontend tree shows it. */
class ThinClientProjectViewNode(val binding: ThinClientProjectViewPaneBinding, val descriptor: ProjectViewNodeModel?) :
  AbstractTreeNode<ProjectViewNodeModel?>(binding.project, descriptor) {
  /**
   * Null for a node without a descriptor.
   */
  val id: Int? get() = descriptor?.id

  /**
   * A node without a descriptor shows an empty name instead of failing.
   */
  override fun getName(): String = descriptor?.name ?: ""

  /**
   * Always empty: this node never builds children of its own.
   */
  override fun getChildren(): Collection<AbstractTreeNode<*>> = emptyList()

  /**
   * Only the name is set; the presentation gets no icon or other attributes here.
   */
  override fun update(presentation: PresentationData) { presentation.presentableText = getName() }

  /** The node's file, when it is one this machine holds. */
  val virtualFile: VirtualFile? get() = descriptor?.path?.let { LocalFileSystem.getInstance().findFileByPath(it) }
}
