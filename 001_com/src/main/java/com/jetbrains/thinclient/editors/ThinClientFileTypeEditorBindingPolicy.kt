package com.jetbrains.thinclient.editors

import com.intellij.ide.rpc.shouldBindToBackend
import com.intellij.openapi.editor.Editor
import com.intellij.util.ThreeState
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy

/**
 * Binds editors to the backend when their file type requires it; otherwise leaves the decision open.
 */
private class ThinClientFileTypeEditorBindingPolicy : FrontendTextControlBindingPolicy {
  override fun shouldBind(editor: Editor): ThreeState = when {
    shouldBindToBackend(editor) -> ThreeState.YES
    else -> ThreeState.UNSURE
  }
}
