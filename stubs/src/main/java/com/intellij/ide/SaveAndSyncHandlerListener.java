// Stand-in for the host platform: hears saves and refreshes before they run.
package com.intellij.ide;

import com.intellij.util.messages.Topic;

public interface SaveAndSyncHandlerListener {
  Topic<SaveAndSyncHandlerListener> TOPIC = new Topic<>("SaveAndSyncHandlerListener", SaveAndSyncHandlerListener.class);

  default void beforeSave(SaveAndSyncHandler.SaveTask task, boolean forceExecuteImmediately) {}

  default void beforeRefresh() {}
}
