// Stand-in for the host platform: `statistics` runs the registered project usage collectors and prints their metrics.
package launcher;

import com.intellij.internal.statistic.beans.MetricEvent;
import com.intellij.internal.statistic.service.fus.collectors.ProjectUsagesCollector;
import com.intellij.openapi.project.Project;
import java.io.PrintStream;
import java.util.List;

public class StatisticsCommand implements Command {
  @Override
  public void run(Project project, List<String> args, PrintStream out) {
    for (Plugins.Extension e : Plugins.get().extensionElements("com.intellij.statistics.projectUsagesCollector")) {
      ProjectUsagesCollector collector = (ProjectUsagesCollector) Plugins.get().extensionInstance(e.attributes().get("implementation"));
      out.println("group " + collector.getGroup().getId() + " version " + collector.getGroup().getVersion());
      for (MetricEvent metric : collector.getMetrics(project)) out.println("  " + metric);
    }
  }
}
