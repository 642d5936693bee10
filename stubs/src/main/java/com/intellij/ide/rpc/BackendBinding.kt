// Stand-in for the host platform: whether an editor shows a backend file, so that the backend drives it.
package com.intellij.ide.rpc

import com.intellij.openapi.editor.Editor

/** An editor is bound to the backend when its file lives on the backend (not in the local file system). */
fun shouldBindToBackend(editor: Editor): Boolean = editor.virtualFile?.isInLocalFileSystem == false
