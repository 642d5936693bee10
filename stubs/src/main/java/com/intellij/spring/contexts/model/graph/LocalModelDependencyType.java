// Stand-in for the host platform (Spring plug-in): how one model depends on another.
package com.intellij.spring.contexts.model.graph;

public enum LocalModelDependencyType { IMPORT, COMPONENT_SCAN, UNKNOWN }
