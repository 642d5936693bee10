/*
 * Requests breadcrumbs by setting a new crumb session, carrying the given offset, on the editor's
 * text control model.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.editor.crumbsSession
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rdclient.document.textControlModel

internal class CrumbSessionUpdate(
  private val editor: Editor,
  private val offset: Int,
) {
  fun invokeSuspend() {
    // Without a model or a crumb session, nothing is requested.
    val model = editor.textControlModel ?: return
    val container = model.crumbsSession ?: return

    container.set(CrumbSession(offset, 0))
  }
}
