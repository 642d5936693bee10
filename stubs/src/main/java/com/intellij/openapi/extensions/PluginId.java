// Stand-in for the host platform: a plug-in's id.
package com.intellij.openapi.extensions;

import java.util.concurrent.ConcurrentHashMap;

public final class PluginId {
  private static final ConcurrentHashMap<String, PluginId> IDS = new ConcurrentHashMap<>();
  private final String idString;

  private PluginId(String idString) { this.idString = idString; }

  public static PluginId getId(String idString) { return IDS.computeIfAbsent(idString, PluginId::new); }

  public String getIdString() { return idString; }

  @Override public String toString() { return idString; }
}
