package com.brabelio.client.core.stats;

import com.intellij.openapi.diagnostic.Logger;

/** Records what the user does in the licensing dialogs (here: to the log). The {@code key} arguments only select the call. */
public class EventLogger {
  /**
   * Every method logs at info level. The key arguments never appear in the message.
   */
  private static final Logger LOG = Logger.getInstance(EventLogger.class);

  public void logLinkClicked(EventKey link, long key) { LOG.info("link clicked: " + link); }

  public void logTrialRequested(long key) { LOG.info("trial requested"); }

  public void logCancelled(long key) { LOG.info("cancelled"); }

  public void logSettingsOpened(long key, ScreenId screen) { LOG.info("settings opened from " + screen); }

  public void logError(ErrorType type, long key) { LOG.info("error: " + type); }
}
