// Stand-in for the host platform: decides whether a frontend editor is bound to the backend's text control.
package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.util.ThreeState

interface FrontendTextControlBindingPolicy {
  fun shouldBind(editor: Editor): ThreeState

  companion object {
    val EP_NAME: ExtensionPointName<FrontendTextControlBindingPolicy> = ExtensionPointName.create("com.intellij.rdclient.textControlBindingPolicy")

    /** The first policy that is sure decides; when none is, the editor stays local. */
    fun shouldBind(editor: Editor): Boolean =
      EP_NAME.extensionList.map { it.shouldBind(editor) }.firstOrNull { it != ThreeState.UNSURE } == ThreeState.YES
  }
}
