package com.valmetix.internal;

import com.intellij.ide.Prefs;
import com.valmetix.core.licensing.ConfigStore;
import com.valmetix.core.licensing.Descriptor;
import java.io.File;
import java.util.Date;

/** The IDE's licensing record: the product, the session, and the date the licensing first started (kept in the preferences). */
final class FeedbackController implements ConfigStore {
  private final BaseStarter starter;
  private final Descriptor descriptor;
  private final int sessionId;
  private final String sessionName;
  private final String eapUrl;
  private final File consentFile;

  FeedbackController(BaseStarter starter, Descriptor descriptor, int sessionId, String sessionName, String eapUrl, PluginLoader loader, File consentFile) {
    this.starter = starter;
    this.descriptor = descriptor;
    this.sessionId = sessionId;
    this.sessionName = sessionName;
    this.eapUrl = eapUrl;
    this.consentFile = consentFile;
  }

  @Override public Descriptor getRecord() { return descriptor; }

  @Override
  public Date getDate() {
    // One key per product code, so each product keeps its own first-start date.
    String key = "licensing.first.start." + descriptor.getId();
    String value = Prefs.get(key, null);
    // The first call stores the current time, so later calls return that same date and never null.
    if (value == null) {
      value = Long.toString(System.currentTimeMillis());
      Prefs.put(key, value);
    }
    // A stored value that is not a number makes parseLong throw NumberFormatException.
    return new Date(Long.parseLong(value));
  }

  /**
   * Shows the session name, not the product.
   */
  @Override public String toString() { return sessionName; }
}
