package com.jetbrains.thinclient.settings.fileBasedSync

import com.intellij.util.application

/** A settings file as the frontend ([localContent]) and the backend ([remoteContent]) hold it before their first sync. */
class SettingsFileSnapshot(val fileSpec: String, val localContent: ByteArray, val remoteContent: ByteArray)

/**
 * Only the two COPY strategies change a side's content; the other two leave both sides as they
 * are.
 */
enum class InitialSyncStrategy { NOT_REQUIRED, COPY_TO_BACKEND, COPY_TO_FRONTEND, MANUAL_CONFLICT_RESOLUTION }

/** Chooses how the first sync of a settings file goes. */
interface InitialSyncStrategyProvider {
  /**
   * Decides from both contents of [snapshot], so it can tell equal files from conflicting ones.
   */
  fun getStrategy(snapshot: SettingsFileSnapshot): InitialSyncStrategy
}

/** Keeps file-based settings in step between the frontend and the backend. */
internal class FrontendFileBasedSettingsSyncService {
  /**
   * The first sync of [snapshot]: the contents both sides hold afterwards, as (frontend, backend). A file in conflict stays as it is
   * on both sides until the user resolves it.
   */
  fun initialSync(snapshot: SettingsFileSnapshot, provider: InitialSyncStrategyProvider = FirstInitialSyncStrategyProvider): Pair<ByteArray, ByteArray> =
    when (provider.getStrategy(snapshot)) {
      // The frontend wins: both sides end up with the frontend's bytes, as the same array.
      InitialSyncStrategy.COPY_TO_BACKEND -> snapshot.localContent to snapshot.localContent
      // The backend wins: both sides end up with the backend's bytes.
      InitialSyncStrategy.COPY_TO_FRONTEND -> snapshot.remoteContent to snapshot.remoteContent
      // Each side keeps its own content, whether nothing needs syncing or the user has to resolve
      // a conflict.
      InitialSyncStrategy.NOT_REQUIRED, InitialSyncStrategy.MANUAL_CONFLICT_RESOLUTION -> snapshot.localContent to snapshot.remoteContent
    }

  companion object {
    /**
     * Java callers reach the service without going through Companion.
     */
    @JvmStatic
    fun getInstance(): FrontendFileBasedSettingsSyncService = application.getService(FrontendFileBasedSettingsSyncService::class.java)

    /** Guard read before a strategy is chosen: the table of strategies, always loaded here. */
    @JvmStatic
    fun controlFlags(): Any? = InitialSyncStrategy.entries
  }
}
