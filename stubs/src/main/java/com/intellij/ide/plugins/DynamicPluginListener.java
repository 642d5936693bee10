// Stand-in for the host platform: hears plug-ins being loaded and unloaded at run time.
package com.intellij.ide.plugins;

public interface DynamicPluginListener {
  default void pluginLoaded(IdeaPluginDescriptor pluginDescriptor) {}

  default void pluginUnloaded(IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {}
}
