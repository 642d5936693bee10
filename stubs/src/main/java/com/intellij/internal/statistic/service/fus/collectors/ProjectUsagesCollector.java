// Stand-in for the host platform: collects usage metrics of a project.
package com.intellij.internal.statistic.service.fus.collectors;

import com.intellij.internal.statistic.beans.MetricEvent;
import com.intellij.internal.statistic.eventLog.EventLogGroup;
import com.intellij.openapi.project.Project;
import java.util.Set;

public abstract class ProjectUsagesCollector {
  public abstract EventLogGroup getGroup();

  protected boolean requiresReadAccess() { return false; }

  protected boolean requiresSmartMode() { return false; }

  public Set<MetricEvent> getMetrics(Project project) { return Set.of(); }
}
