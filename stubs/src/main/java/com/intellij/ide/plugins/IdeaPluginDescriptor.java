// Stand-in for the host platform: the descriptor of an installed plug-in.
package com.intellij.ide.plugins;

public interface IdeaPluginDescriptor {
  String getName();

  boolean isEnabled();

  String getProductCode();
}
