// Stand-in for the host platform: something that can be run (a run configuration).
package com.intellij.execution.configurations;

public interface RunProfile {
  String getName();
}
