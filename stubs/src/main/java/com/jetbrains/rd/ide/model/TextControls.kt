// Stand-in for the host platform: the protocol's text-control and breadcrumb models.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** The caret position the breadcrumbs are computed for. */
data class CrumbSession(val offset: Int, val version: Int)

data class CrumbActionEvent(val id: Int, val actionCommand: String?, val time: Long, val modifiers: Int)

/** An action of a breadcrumb's context menu; the backend performs it. */
class CrumbAction(val name: String) {
  val actionExecute: RdCall<CrumbActionEvent, Unit> = RdCall("actionExecute")
}

/** The backend's side of an editor; [crumbs] is set when the editor shows breadcrumbs. */
class TextControlModel(val crumbs: Property<CrumbSession?>? = null)
