package com.valmetix.internal;

import com.intellij.ide.Prefs;
import java.util.UUID;

/** The id of this installation, made once and kept in the preferences. */
final class InstallationInfo {
  private static final String KEY = "licensing.installation.id";

  private InstallationInfo() {}

  /**
   * synchronized so that two first calls cannot create and store two different ids.
   */
  static synchronized String readInstallationId() {
    String id = Prefs.get(KEY, null);
    if (id == null) {
      // A random UUID, stored so that every later call returns the same id.
      id = UUID.randomUUID().toString();
      Prefs.put(KEY, id);
    }
    return id;
  }
}
