// Stand-in for the host platform: an open project.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;

public interface Project extends ComponentManager {
  String getName();

  String getBasePath();

  boolean isDisposed();

  /** The project's message bus. */
  default com.intellij.util.messages.MessageBus getMessageBus() { return getService(com.intellij.util.messages.MessageBus.class); }
}
