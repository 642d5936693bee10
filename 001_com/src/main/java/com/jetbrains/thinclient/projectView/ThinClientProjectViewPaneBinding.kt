package com.jetbrains.thinclient.projectView

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.ProjectViewNavigateRequest
import com.jetbrains.rd.ide.model.ProjectViewPaneModel
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.launch

internal val LOG = logger<ThinClientProjectViewPane>()

/** A frontend project-view pane bound to the backend's pane [model] for [lifetime]. */
class ThinClientProjectViewPaneBinding(val project: Project, val model: ProjectViewPaneModel, val lifetime: Lifetime) {
  /** Opens the nodes [ids] on the backend. */
  fun navigate(ids: List<Int>, requestFocus: Boolean, openInRightSplit: Boolean = false) {
    // Runs in the lifetime's scope, so a request still pending when the lifetime ends is
    // cancelled; the caller does not wait for the backend.
    lifetime.coroutineScope.launch { model.navigate.startSuspending(ProjectViewNavigateRequest(ids, requestFocus, openInRightSplit)) }
  }
}
