// Stand-in for the host platform: which plug-ins are on.
package com.intellij.ide.plugins;

public final class PluginManagerCore {
  public static final String ULTIMATE_PLUGIN_ID = "com.intellij.modules.ultimate";

  private PluginManagerCore() {}

  public static boolean isDisabled(String pluginId) { return false; }
}
