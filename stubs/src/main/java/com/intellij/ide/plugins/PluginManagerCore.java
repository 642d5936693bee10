// Stand-in for the host platform: which plug-ins are on.
package com.intellij.ide.plugins;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public final class PluginManagerCore {
  public static final String ULTIMATE_PLUGIN_ID = "com.intellij.modules.ultimate";
  public static final PluginManagerCore INSTANCE = new PluginManagerCore();

  private PluginManagerCore() {}

  /**
   * Always false here; the platform reports user-disabled plug-ins.
   */
  public static boolean isDisabled(String pluginId) { return false; }

  public static boolean arePluginsInitialized() { return true; }

  /** Whether the IDE runs from its sources (the setting `idea.is.running.from.sources`). */
  public static boolean isRunningFromSources() { return Boolean.getBoolean("idea.is.running.from.sources"); }

  public static IdeaPluginDescriptor[] getPlugins() { return PluginManager.getPlugins(); }

  public CompletableFuture<List<IdeaPluginDescriptor>> getEnabledPluginRawList() {
    return CompletableFuture.completedFuture(List.of(getPlugins()).stream().filter(IdeaPluginDescriptor::isEnabled).toList());
  }
}
