package com.jetbrains.thinclient.fs

import com.intellij.openapi.editor.Document
import com.intellij.testFramework.LightVirtualFile

/** A file of the backend as the frontend holds it; its modification stamp is the stamp of its document when last saved. */
class ThinClientVirtualFile(name: String, content: CharSequence) : LightVirtualFile(name, content) {
  /**
   * Volatile, so a stamp set on one thread is seen by readers on another.
   */
  @Volatile
  private var savedStamp = 0L

  /**
   * Stays 0 until the first sync and does not change when the content is edited; only a sync moves
   * it.
   */
  override fun getModificationStamp(): Long = savedStamp

  /** The backend saved the file: its document's current state is the saved one. */
  fun syncSavedStampFromDocument(document: Document) {
    savedStamp = document.modificationStamp
  }
}
