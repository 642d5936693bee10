// Stand-in for the host platform: why a project view is updated.
package com.intellij.ui.treeStructure;

public enum ProjectViewUpdateCause { GENERIC, PLUGIN, PLUGIN_JAVAEE }
