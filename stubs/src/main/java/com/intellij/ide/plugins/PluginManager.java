// Stand-in for the host platform: the installed plug-ins (none besides those a caller registers).
package com.intellij.ide.plugins;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PluginManager {
  private static final List<IdeaPluginDescriptor> PLUGINS = new CopyOnWriteArrayList<>();

  public static IdeaPluginDescriptor[] getPlugins() { return PLUGINS.toArray(new IdeaPluginDescriptor[0]); }

  public static void register(IdeaPluginDescriptor descriptor) { PLUGINS.add(descriptor); }
}
