// Stand-in for the host platform: the protocol's models of a backend project-view pane.
package com.jetbrains.rd.ide.model

import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.rd.framework.impl.RdCall

data class IconModel(val name: String)

/** A node of a backend pane: its id, text, whether it has children, its file (if any) and how drops on it go. */
data class ProjectViewNodeModel(val id: Int, val name: String, val isLeaf: Boolean, val path: String?, val dndTargetType: RdDndTargetType)

data class ProjectViewNavigateRequest(val ids: List<Int>, val requestFocus: Boolean, val openInRightSplit: Boolean)

class ProjectViewPaneModel(
  val id: String,
  val weight: Int,
  val name: String,
  val icon: IconModel?,
  val popupActionGroup: String,
  val dndEnabled: Boolean,
) {
  /** The children of the node with the given id (0: the root). */
  val children: RdCall<Int, List<ProjectViewNodeModel>> = RdCall("children")
  val navigate: RdCall<ProjectViewNavigateRequest, Unit> = RdCall("navigate")
  val dndAction: RdCall<AbstractRdProjectViewDndAction, Unit> = RdCall("dndAction")
}
