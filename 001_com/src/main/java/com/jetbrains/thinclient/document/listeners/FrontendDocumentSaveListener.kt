package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.ActivityTracker
import com.intellij.ide.vfs.virtualFile
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.impl.FileDocumentManagerImpl
import com.intellij.platform.rpc.topics.ApplicationRemoteTopic
import com.intellij.platform.rpc.topics.ApplicationRemoteTopicListener
import com.intellij.platform.split.document.AFTER_DOCUMENT_SAVED
import com.intellij.platform.split.document.DocumentSaveEvent
import com.jetbrains.thinclient.fs.ThinClientVirtualFile

/**
 * Frontend-side listener for backend document save events.
 *
 * Refreshes the saved stamp of the affected [ThinClientVirtualFile] from its current document and
 * then re-evaluates the file's modified state.
 */
internal class FrontendDocumentSaveListener : ApplicationRemoteTopicListener<DocumentSaveEvent> {

  override val topic: ApplicationRemoteTopic<DocumentSaveEvent> = AFTER_DOCUMENT_SAVED

  override fun handleEvent(event: DocumentSaveEvent) {
    // Only files of the thin-client VFS are synchronized here.
    val file = event.fileId.virtualFile() as? ThinClientVirtualFile ?: return

    ApplicationManager.getApplication().runReadAction {
      FileDocumentManager.getInstance().getDocument(file)?.let(file::syncSavedStampFromDocument)
    }

    ApplicationManager.getApplication().invokeLater {
      FileDocumentManagerImpl.updateModifiedProperty(file)
      // Make the IDE re-poll actions and UI state after the modified state changed.
      ActivityTracker.getInstance().inc()
    }
  }
}
