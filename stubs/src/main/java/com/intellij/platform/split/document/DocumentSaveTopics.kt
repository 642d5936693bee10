// Stand-in for the host platform: the backend's document-save topic of split mode.
package com.intellij.platform.split.document

import com.intellij.ide.vfs.VirtualFileId
import com.intellij.platform.rpc.topics.ApplicationRemoteTopic

/** The backend saved the document of the file [fileId]. */
data class DocumentSaveEvent(val fileId: VirtualFileId)

val AFTER_DOCUMENT_SAVED: ApplicationRemoteTopic<DocumentSaveEvent> = ApplicationRemoteTopic("split.document.afterDocumentSaved")
