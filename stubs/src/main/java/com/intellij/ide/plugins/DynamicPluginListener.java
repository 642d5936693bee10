// Stand-in for the host platform: DynamicPluginListener.
package com.intellij.ide.plugins;

public interface DynamicPluginListener {
}
