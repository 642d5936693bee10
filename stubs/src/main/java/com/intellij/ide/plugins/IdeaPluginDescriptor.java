// Stand-in for the host platform: the descriptor of an installed plug-in.
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

public interface IdeaPluginDescriptor {
  PluginId getPluginId();

  String getName();

  boolean isEnabled();

  String getProductCode();
}
