/*
 * Picks the initial sync strategy for one settings file from its local and remote bytes and
 * whether controlFlags() returned null.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import java.util.Arrays

internal object FirstInitialSyncStrategyProvider : InitialSyncStrategyProvider {
  override fun getStrategy(snapshot: SettingsFileSnapshot): InitialSyncStrategy {
    val impl = FrontendFileBasedSettingsSyncService.controlFlags()
    // Two empty arrays also count as equal here.
    if (Arrays.equals(snapshot.localContent, snapshot.remoteContent)) {
      if (impl != null) {
        return InitialSyncStrategy.NOT_REQUIRED
      }
      else {
        return InitialSyncStrategy.COPY_TO_BACKEND
      }
    }
    else if ((impl != null) && snapshot.remoteContent.isEmpty()) {
      return InitialSyncStrategy.COPY_TO_BACKEND
    }
    // With null flags, non-empty local content goes to the frontend; otherwise only empty local
    // content does.
    if (if (impl == null) snapshot.localContent.isNotEmpty() else snapshot.localContent.isEmpty()) {
      return InitialSyncStrategy.COPY_TO_FRONTEND
    }
    return InitialSyncStrategy.MANUAL_CONFLICT_RESOLUTION
  }
}
