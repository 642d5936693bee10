package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.platform.util.userData
import com.jetbrains.rd.util.lifetime.Lifetime

private var Editor.crumbLifetime: Lifetime? by userData()

/** Breadcrumbs of editors bound to the backend: the backend computes the crumbs at the caret and runs their context actions. */
internal class ThinClientBreadcrumbsCollector {
  /** Asks the backend for the crumbs at [offset] of [editor]. */
  fun computeCrumbs(editor: Editor, offset: Int) = CrumbSessionUpdate(editor, offset).invokeSuspend()

  /** The context-menu actions of [crumb]. */
  fun contextActions(crumb: RdCrumb): List<javax.swing.Action> = crumb.actions.map { CrumbContextAction(it, crumb, it.name) }

  /** A crumb the backend computed, with its context actions. */
  class RdCrumb(val project: com.intellij.openapi.project.Project, val text: String, val actions: List<com.jetbrains.rd.ide.model.CrumbAction>)
}
