// Stand-in for the host platform: a stored run configuration.
package com.intellij.execution;

public interface RunnerAndConfigurationSettings {
  String getName();
}
