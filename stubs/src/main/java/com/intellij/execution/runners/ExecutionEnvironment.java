// Stand-in for the host platform: one launch of a run configuration.
package com.intellij.execution.runners;

import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.RunProfile;
import java.util.concurrent.atomic.AtomicLong;

public class ExecutionEnvironment {
  private static final AtomicLong IDS = new AtomicLong();
  private final RunProfile runProfile;
  private final RunnerAndConfigurationSettings settings;
  private final long executionId = IDS.incrementAndGet();

  public ExecutionEnvironment(RunProfile runProfile, RunnerAndConfigurationSettings settings) {
    this.runProfile = runProfile;
    this.settings = settings;
  }

  public RunProfile getRunProfile() { return runProfile; }

  public RunnerAndConfigurationSettings getRunnerAndConfigurationSettings() { return settings; }

  public long getExecutionId() { return executionId; }
}
