// Stand-in for the host platform: the licensing client's sessions, one per session id, shared by reference count.
// A new session runs its licence check once, which refuses.
package com.intellij.ide.licensing.client

import com.intellij.openapi.util.Key

class SessionFactory private constructor() {
  private class Entry(val handler: ConnectionHandler, var references: Int)

  private val sessions = HashMap<String, Entry>()

  fun getOrCreate(sessionId: String, create: (String) -> ConnectionHandler): ConnectionHandler {
    val created = synchronized(sessions) {
      val entry = sessions[sessionId]
      if (entry != null) {
        entry.references++
        return entry.handler
      }
      create(sessionId).also { sessions[sessionId] = Entry(it, 1) }
    }
    created.checkLicense()
    return created
  }

  fun release(sessionId: String) {
    synchronized(sessions) {
      val entry = sessions[sessionId] ?: return
      if (--entry.references == 0) sessions.remove(sessionId)
    }
  }

  fun isOpen(sessionId: String): Boolean = synchronized(sessions) { sessionId in sessions }

  companion object {
    @JvmField
    val SESSION_ID_KEY: Key<String> = Key.create("licensing.session.id")

    private val INSTANCE = SessionFactory()

    @JvmStatic
    fun getInstance(): SessionFactory = INSTANCE
  }
}
