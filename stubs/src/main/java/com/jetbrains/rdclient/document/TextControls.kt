// Stand-in for the host platform: the backend text-control model an editor is bound to.
package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.TextControlModel

private val TEXT_CONTROL_MODEL = Key.create<TextControlModel>("textControlModel")

/** The model of the editor's text control, or null while the editor is not bound to the backend. */
var Editor.textControlModel: TextControlModel?
  get() = getUserData(TEXT_CONTROL_MODEL)
  set(value) = putUserData(TEXT_CONTROL_MODEL, value)
