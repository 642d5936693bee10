// Stand-in for the host platform: the descriptor files of a facet; its count moves when they change.
package com.intellij.util.descriptors;

import com.intellij.openapi.util.ModificationTracker;

public interface ConfigFileContainer extends ModificationTracker {
  ConfigFile[] getConfigFiles();
}
